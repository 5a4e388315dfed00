package app.legacy.system

/** Device files and driver names that only emulators have (ThreatDetector's emulator checks). */
object EmulatorArtifacts {
    /** QEMU's communication pipes. */
    val pipePaths = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")

    /** Driver names QEMU leaves in /proc/tty/drivers and /proc/cpuinfo. */
    val qemuDrivers = arrayOf("goldfish")

    /** Files of the QEMU-based emulator images. */
    val qemuFiles = arrayOf("/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props")

    /** Genymotion's sockets. */
    val genyFiles = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")
}
