/*
 * Names each individual device-integrity check and translates it to the matching protobuf
 * ClientRiskType. The constants fall into configurator, root, Xposed, emulator, debugger,
 * signature and TLS/SSL families. Several come as numbered CHECK_1 and CHECK_2 variants, which map
 * to separate ClientRiskType values. toClientRiskType is a one-to-one switch that maps each
 * constant to the ClientRiskType with its own name and the criskt_ prefix.
 */
package app.legacy.system;

import crypto.app.proto.ClientRiskType;

import kotlin.NoWhenBranchMatchedException;

public enum RiskCheck {
  /**
   * Declaration order fixes each constant's ordinal, so reordering changes ordinal() and the
   * natural sort order of these values.
   */
  CONFIGURATOR_ADMIN,
  CONFIGURATOR_POLICY,
  ROOT_CHECK_1_TEST_KEYS,
  ROOT_CHECK_2_TEST_KEYS,
  ROOT_DEV_KEYS,
  ROOT_NON_RELEASE_KEYS,
  ROOT_MANAGEMENT_APPS,
  ROOT_POTENTIAL_DANGEROUS_APPS,
  ROOT_CLOAKING_APPS,
  ROOT_SUPERUSER_APK,
  ROOT_CHECK_1_BUSYBOX_BINARY,
  ROOT_CHECK_2_BUSYBOX_BINARY,
  ROOT_CHECK_1_SU_BINARY,
  ROOT_CHECK_2_SU_BINARY,
  ROOT_MAGISK_BINARY,
  ROOT_CHECK_1_SU_EXISTS,
  ROOT_CHECK_2_SU_EXISTS,
  ROOT_RW_PATHS,
  ROOT_DANGEROUS_PROPS,
  ROOT_NATIVE,
  ROOT_PERMISSIVE_SELINUX,
  ROOT_RESETPROP,
  ROOT_WRONG_PATH_PERMISSION,
  XPOSED_CHECK_1_FRAMEWORK,
  XPOSED_CHECK_2_FRAMEWORK,
  XPOSED_HOOKS,
  EMULATOR_BUILD,
  EMULATOR_PIPES,
  EMULATOR_QEMU_DRIVERS,
  EMULATOR_QEMU_FILES,
  EMULATOR_ADB,
  EMULATOR_GENY_FILES,
  DEBUGGER_DEBUGGABLE_FLAG,
  DEBUGGER_TRACER_PID,
  DEBUGGER_CONNECTED_FLAG,
  SIGNATURE_INTEGRITY,
  TLS_BAD_CERTIFICATE,
  /**
   * Its prefix is SSL rather than the TLS used by RiskCategory, yet it maps to its own
   * ClientRiskType like the others.
   */
  SSL_PINNING_FAILED;

  /**
   * If a constant is added without a case here, the call throws NoWhenBranchMatchedException at
   * run time for that constant. Because of the default branch, the compiler does not flag the
   * missing case.
   */
  public final ClientRiskType toClientRiskType() {
    switch (this) {

      case CONFIGURATOR_ADMIN:
        return ClientRiskType.criskt_CONFIGURATOR_ADMIN;
      case CONFIGURATOR_POLICY:
        return ClientRiskType.criskt_CONFIGURATOR_POLICY;
      case ROOT_CHECK_1_TEST_KEYS:
        return ClientRiskType.criskt_ROOT_CHECK_1_TEST_KEYS;
      case ROOT_CHECK_2_TEST_KEYS:
        return ClientRiskType.criskt_ROOT_CHECK_2_TEST_KEYS;
      case ROOT_DEV_KEYS:
        return ClientRiskType.criskt_ROOT_DEV_KEYS;
      case ROOT_NON_RELEASE_KEYS:
        return ClientRiskType.criskt_ROOT_NON_RELEASE_KEYS;
      case ROOT_MANAGEMENT_APPS:
        return ClientRiskType.criskt_ROOT_MANAGEMENT_APPS;
      case ROOT_POTENTIAL_DANGEROUS_APPS:
        return ClientRiskType.criskt_ROOT_POTENTIAL_DANGEROUS_APPS;
      case ROOT_CLOAKING_APPS:
        return ClientRiskType.criskt_ROOT_CLOAKING_APPS;
      case ROOT_SUPERUSER_APK:
        return ClientRiskType.criskt_ROOT_SUPERUSER_APK;
      case ROOT_CHECK_1_BUSYBOX_BINARY:
        return ClientRiskType.criskt_ROOT_CHECK_1_BUSYBOX_BINARY;
      case ROOT_CHECK_2_BUSYBOX_BINARY:
        return ClientRiskType.criskt_ROOT_CHECK_2_BUSYBOX_BINARY;
      case ROOT_CHECK_1_SU_BINARY:
        return ClientRiskType.criskt_ROOT_CHECK_1_SU_BINARY;
      case ROOT_CHECK_2_SU_BINARY:
        return ClientRiskType.criskt_ROOT_CHECK_2_SU_BINARY;
      case ROOT_MAGISK_BINARY:
        return ClientRiskType.criskt_ROOT_MAGISK_BINARY;
      case ROOT_CHECK_1_SU_EXISTS:
        return ClientRiskType.criskt_ROOT_CHECK_1_SU_EXISTS;
      case ROOT_CHECK_2_SU_EXISTS:
        return ClientRiskType.criskt_ROOT_CHECK_2_SU_EXISTS;
      case ROOT_RW_PATHS:
        return ClientRiskType.criskt_ROOT_RW_PATHS;
      case ROOT_DANGEROUS_PROPS:
        return ClientRiskType.criskt_ROOT_DANGEROUS_PROPS;
      case ROOT_NATIVE:
        return ClientRiskType.criskt_ROOT_NATIVE;
      case ROOT_PERMISSIVE_SELINUX:
        return ClientRiskType.criskt_ROOT_PERMISSIVE_SELINUX;
      case ROOT_RESETPROP:
        return ClientRiskType.criskt_ROOT_RESETPROP;
      case ROOT_WRONG_PATH_PERMISSION:
        return ClientRiskType.criskt_ROOT_WRONG_PATH_PERMISSION;
      case XPOSED_CHECK_1_FRAMEWORK:
        return ClientRiskType.criskt_XPOSED_CHECK_1_FRAMEWORK;
      case XPOSED_CHECK_2_FRAMEWORK:
        return ClientRiskType.criskt_XPOSED_CHECK_2_FRAMEWORK;
      case XPOSED_HOOKS:
        return ClientRiskType.criskt_XPOSED_HOOKS;
      case EMULATOR_BUILD:
        return ClientRiskType.criskt_EMULATOR_BUILD;
      case EMULATOR_PIPES:
        return ClientRiskType.criskt_EMULATOR_PIPES;
      case EMULATOR_QEMU_DRIVERS:
        return ClientRiskType.criskt_EMULATOR_QEMU_DRIVERS;
      case EMULATOR_QEMU_FILES:
        return ClientRiskType.criskt_EMULATOR_QEMU_FILES;
      case EMULATOR_ADB:
        return ClientRiskType.criskt_EMULATOR_ADB;
      case EMULATOR_GENY_FILES:
        return ClientRiskType.criskt_EMULATOR_GENY_FILES;
      case DEBUGGER_DEBUGGABLE_FLAG:
        return ClientRiskType.criskt_DEBUGGER_DEBUGGABLE_FLAG;
      case DEBUGGER_TRACER_PID:
        return ClientRiskType.criskt_DEBUGGER_TRACER_PID;
      case DEBUGGER_CONNECTED_FLAG:
        return ClientRiskType.criskt_DEBUGGER_CONNECTED_FLAG;
      case SIGNATURE_INTEGRITY:
        return ClientRiskType.criskt_SIGNATURE_INTEGRITY;
      case TLS_BAD_CERTIFICATE:
        return ClientRiskType.criskt_TLS_BAD_CERTIFICATE;
      case SSL_PINNING_FAILED:
        return ClientRiskType.criskt_SSL_PINNING_FAILED;
      // Not reached by the current constants, since each has its own case. It mirrors the
      // exhaustiveness error of a Kotlin when expression.
      default:
        throw new NoWhenBranchMatchedException();
    }
  }

}
