package app.storage;

import app.settings.CoroutineUtils;

import j1.m;
import j1.p.l.a.h;
import j1.s.a.p;
import j1.s.b.k;

import app.coroutines.g0;

/**
 * Removes the storage container for both flag values, true and false, and only then runs
 * wipeFiles. Each container path is resolved freshly from the context.
 */
@j1.p.l.a.e(c = "crypto.app.legacy.storage.IOCipherStorageUseCase$wipeData$2", f = "IOCipherStorageUseCase.kt", l = {}, m = "invokeSuspend")
public final class WipeDataAction extends h implements p {
    public g0 scope;
    public final IOCipherStorage storage;

    // l and p repeat the same three steps, so any change has to go into both.
    @Override
    public final Object l(Object obj, Object obj2) {
        j1.p.d dVar = (j1.p.d) obj2;
        k.g(dVar, "completion");
        IOCipherStorage iOCipherStorage = this.storage;
        dVar.e();
        g0 g0Var = (g0) obj;
        m unit = m.a;
        CoroutineUtils.throwOnFailure(unit);
        String absolutePath = iOCipherStorage.getStorageContainer(iOCipherStorage.context, true).getAbsolutePath();
        k.f(absolutePath, "getStorageContainer(context, true).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath, true);
        String absolutePath2 = iOCipherStorage.getStorageContainer(iOCipherStorage.context, false).getAbsolutePath();
        k.f(absolutePath2, "getStorageContainer(context, false).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath2, true);
        IOCipherStorage.wipeFiles(iOCipherStorage, true);
        return unit;
    }

    @Override
    public final Object p(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        IOCipherStorage iOCipherStorage = this.storage;
        String absolutePath = iOCipherStorage.getStorageContainer(iOCipherStorage.context, true).getAbsolutePath();
        k.f(absolutePath, "getStorageContainer(context, true).absolutePath");
        iOCipherStorage.deleteContainer(absolutePath, true);
        IOCipherStorage iOCipherStorage2 = this.storage;
        String absolutePath2 = iOCipherStorage2.getStorageContainer(iOCipherStorage2.context, false).getAbsolutePath();
        k.f(absolutePath2, "getStorageContainer(context, false).absolutePath");
        iOCipherStorage2.deleteContainer(absolutePath2, true);
        IOCipherStorage.wipeFiles(this.storage, true);
        return m.a;
    }

    public WipeDataAction(IOCipherStorage iOCipherStorage, j1.p.d dVar) {
        super(2, dVar);
        this.storage = iOCipherStorage;
    }

    @Override
    public final j1.p.d<m> b(Object obj, j1.p.d<?> dVar) {
        k.g(dVar, "completion");
        WipeDataAction wipeDataAction = new WipeDataAction(this.storage, dVar);
        wipeDataAction.scope = (g0) obj;
        return (j1.p.d<m>) (j1.p.d) wipeDataAction;
    }
}
