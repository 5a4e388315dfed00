package app.syvovia;

import info.guardianproject.iocipher.VirtualFileSystem;

/**
 * Pairs a SyvoVia with the VirtualFileSystem singleton, which is taken once at construction.
 */
public class SyvoViaHelper {

    public SyvoVia syvoVia;

    public VirtualFileSystem virtualFileSystem;

    public SyvoViaHelper(SyvoVia syvoVia) {
        this.virtualFileSystem = VirtualFileSystem.get();
        this.syvoVia = syvoVia;
    }
}
