/*
 * A simple dialog that acts on one message through a chat view model. onCreate reads the view
 * model class from the arguments and resolves that class from the thread nav graph's
 * ViewModelStoreOwner, so the dialog shares the instance used by the thread screens. It also reads
 * the message. The right button passes the message to handleMessage and then dismisses. Missing
 * arguments make the dialog dismiss itself at creation.
 */
package app.chat.thread;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.core.ServiceProvider;
import app.account.BaseSimpleDialog;
import app.chat.ChatUseCase;
import crypto.app.legacy.data.message.Message;

import java.io.Serializable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.internal.Intrinsics;

public final
class ThreadMessageFragment extends BaseSimpleDialog {

    /**
     * Stays null when the arguments have no "message" entry.
     */
    public Message message;
    public ChatViewModel viewModel;


    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Message msg = message;
        // Without a message the click only dismisses.
        if(msg != null) {
            ChatViewModel viewModelVar = viewModel;
            if( viewModelVar != null) {
                viewModelVar.handleMessage(msg);
            } else {
                // Reached when onCreate returned before assigning viewModel, for example because
                // the arguments had no class.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        dismiss();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle result = this.getArguments();
        // Without arguments there is nothing to act on, so the dialog closes and both fields stay
        // null.
        if(result == null) {
            dismiss();
            return;
        }
        Serializable x = result.getSerializable("viewmodel_class");

        // Any serializable value that is not a Class becomes null and leads to dismissal.
        Class viewModelClass = (Class) (x instanceof  Class? x:null);

        if(viewModelClass == null) {
            dismiss();
            return;
        }

        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();

        NavController navController = NavHostFragment.findNavController(this);
        Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");

        ViewModelStoreOwner owner = chatUseCase.getThreadNavGraphOwner(navController);
        // A ViewModelProvider returns the existing instance for the same owner and class, so this
        // is the view model the thread screens already hold.
        ViewModel x_res = (new ViewModelProvider(owner)).get(viewModelClass);
        Intrinsics.checkNotNullExpressionValue(x_res, "ViewModelProvider(chatUs\u2026vController())).get(type)");

        // The class must be a ChatViewModel subtype; any other class makes this cast throw.
        viewModel = (ChatViewModel) x_res;
        // This may be null, in which case the right button only dismisses.
        message = (Message) result.getParcelable("message");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
