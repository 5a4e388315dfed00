/*
 * Picks which ViewModelStore a lazy view model uses: kind 0 takes the activity's store from a
 * Fragment source, and kind 1 invokes a Function0 source and takes its owner's store.
 */
package crypto.app.legacy.chat.info

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val kind: Int, private val source: Any) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        if(kind==0){
            return (source as Fragment).requireActivity().viewModelStore
        }
        if(kind==1){
            return ((source as Function0<*>).invoke() as ViewModelStoreOwner).viewModelStore
        }
        throw NullPointerException()

    }
}
