/*
 * Coarse device-risk groups, with no mapping of their own.
 */
package app.legacy.system;

public enum RiskCategory {
  CONFIGURATOR,
  ROOT,
  XPOSED,
  EMULATOR,
  DEBUGGER,
  SIGNATURE,
  TLS;
}
