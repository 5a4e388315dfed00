/*
 * Maps 39 named constants to the proto2 enum numbers 1 through 39 and back. getValue() gives the
 * number written on the wire. The reverse direction is a switch in Companion.fromValue, which is
 * reached both from the static fromValue and from ADAPTER, the adapter Wire messages use to read
 * and write this enum. Numbers outside 1 to 39 map to null.
 */
package crypto.app.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

/**
 * The wire number is the constructor argument, not the ordinal. Constants can therefore be
 * reordered in source without changing what is sent, as long as each keeps its number.
 */
public enum ClientRiskType implements WireEnum {
  criskt_CONFIGURATOR_ADMIN(1),

  criskt_CONFIGURATOR_POLICY(2),

  criskt_ROOT_CHECK_1_TEST_KEYS(3),

  criskt_ROOT_CHECK_2_TEST_KEYS(4),

  criskt_ROOT_DEV_KEYS(5),

  criskt_ROOT_NON_RELEASE_KEYS(6),

  criskt_ROOT_MANAGEMENT_APPS(7),

  criskt_ROOT_POTENTIAL_DANGEROUS_APPS(8),

  criskt_ROOT_CLOAKING_APPS(9),

  criskt_ROOT_SUPERUSER_APK(10),

  criskt_ROOT_CHECK_1_BUSYBOX_BINARY(11),

  criskt_ROOT_CHECK_2_BUSYBOX_BINARY(12),

  criskt_ROOT_CHECK_1_SU_BINARY(13),

  criskt_ROOT_CHECK_2_SU_BINARY(14),

  criskt_ROOT_MAGISK_BINARY(15),

  criskt_ROOT_CHECK_1_SU_EXISTS(16),

  criskt_ROOT_CHECK_2_SU_EXISTS(17),

  criskt_ROOT_RW_PATHS(18),

  criskt_ROOT_DANGEROUS_PROPS(19),

  criskt_ROOT_NATIVE(20),

  criskt_ROOT_PERMISSIVE_SELINUX(21),

  criskt_ROOT_RESETPROP(22),

  criskt_ROOT_WRONG_PATH_PERMISSION(23),

  criskt_XPOSED_CHECK_1_FRAMEWORK(24),

  criskt_XPOSED_CHECK_2_FRAMEWORK(25),

  criskt_XPOSED_HOOKS(26),

  criskt_EMULATOR_BUILD(27),

  criskt_EMULATOR_PIPES(28),

  criskt_EMULATOR_QEMU_DRIVERS(29),

  criskt_EMULATOR_QEMU_FILES(30),

  criskt_EMULATOR_ADB(31),

  criskt_EMULATOR_GENY_FILES(32),

  criskt_DEBUGGER_DEBUGGABLE_FLAG(33),

  criskt_DEBUGGER_TRACER_PID(34),

  criskt_DEBUGGER_CONNECTED_FLAG(35),

  criskt_SIGNATURE_INTEGRITY(36),

  criskt_TLS_BAD_CERTIFICATE(37),

  criskt_SSL_PINNING_FAILED(38),

  criskt_SIGNATURE_RESPONSE(39);

  /**
   * The number written on the wire for this constant. Every constant here has a distinct value.
   */
  private final int value;

  ClientRiskType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static final Companion Companion = new Companion(null);

  /**
   * EnumAdapter asks fromValue for each decoded number. When it gets null, Wire raises
   * EnumConstantNotFoundException, which a message adapter can catch and keep as an unknown field.
   */
  public static final ProtoAdapter<ClientRiskType> ADAPTER = new EnumAdapter<ClientRiskType>(
      Reflection.getOrCreateKotlinClass(ClientRiskType.class),
      Syntax.PROTO_2,
      null
  ) {
    @Override
    public ClientRiskType fromValue(int value) {
      return ClientRiskType.Companion.fromValue(value);
    }
  };

  /**
   * A static entry point that forwards to the single Companion instance, so both routes share one
   * mapping.
   */
  public static final ClientRiskType fromValue(int value) {
    return Companion.fromValue(value);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The public constructor takes an unused DefaultConstructorMarker and is the one the static
     * Companion field calls. The no-argument constructor stays private.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Each case must mirror a constant's constructor argument. A constant added above without a
     * case here still encodes, but decoding its number gives null. For example, 15 gives
     * criskt_ROOT_MAGISK_BINARY, while 0 or 40 gives null.
     */
    public final ClientRiskType fromValue(int value) {
      switch (value) {
        case 1: return criskt_CONFIGURATOR_ADMIN;
        case 2: return criskt_CONFIGURATOR_POLICY;
        case 3: return criskt_ROOT_CHECK_1_TEST_KEYS;
        case 4: return criskt_ROOT_CHECK_2_TEST_KEYS;
        case 5: return criskt_ROOT_DEV_KEYS;
        case 6: return criskt_ROOT_NON_RELEASE_KEYS;
        case 7: return criskt_ROOT_MANAGEMENT_APPS;
        case 8: return criskt_ROOT_POTENTIAL_DANGEROUS_APPS;
        case 9: return criskt_ROOT_CLOAKING_APPS;
        case 10: return criskt_ROOT_SUPERUSER_APK;
        case 11: return criskt_ROOT_CHECK_1_BUSYBOX_BINARY;
        case 12: return criskt_ROOT_CHECK_2_BUSYBOX_BINARY;
        case 13: return criskt_ROOT_CHECK_1_SU_BINARY;
        case 14: return criskt_ROOT_CHECK_2_SU_BINARY;
        case 15: return criskt_ROOT_MAGISK_BINARY;
        case 16: return criskt_ROOT_CHECK_1_SU_EXISTS;
        case 17: return criskt_ROOT_CHECK_2_SU_EXISTS;
        case 18: return criskt_ROOT_RW_PATHS;
        case 19: return criskt_ROOT_DANGEROUS_PROPS;
        case 20: return criskt_ROOT_NATIVE;
        case 21: return criskt_ROOT_PERMISSIVE_SELINUX;
        case 22: return criskt_ROOT_RESETPROP;
        case 23: return criskt_ROOT_WRONG_PATH_PERMISSION;
        case 24: return criskt_XPOSED_CHECK_1_FRAMEWORK;
        case 25: return criskt_XPOSED_CHECK_2_FRAMEWORK;
        case 26: return criskt_XPOSED_HOOKS;
        case 27: return criskt_EMULATOR_BUILD;
        case 28: return criskt_EMULATOR_PIPES;
        case 29: return criskt_EMULATOR_QEMU_DRIVERS;
        case 30: return criskt_EMULATOR_QEMU_FILES;
        case 31: return criskt_EMULATOR_ADB;
        case 32: return criskt_EMULATOR_GENY_FILES;
        case 33: return criskt_DEBUGGER_DEBUGGABLE_FLAG;
        case 34: return criskt_DEBUGGER_TRACER_PID;
        case 35: return criskt_DEBUGGER_CONNECTED_FLAG;
        case 36: return criskt_SIGNATURE_INTEGRITY;
        case 37: return criskt_TLS_BAD_CERTIFICATE;
        case 38: return criskt_SSL_PINNING_FAILED;
        case 39: return criskt_SIGNATURE_RESPONSE;
        // Callers must handle null for 0, for negatives and for anything above 39.
        default: return null;
      }
    }
  }
}
