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

/**
 * Dialog that hands one message to a chat view model whose class is given in the arguments.
 */
public final
class ThreadMessageFragment extends BaseSimpleDialog {

    public Message message;
    public ChatViewModel viewModel;


    @Override
    public void onRightClick(View view) {
        j1.s.b.k.g(view, "view");
        Message msg = message;
        if(msg != null) {
            ChatViewModel viewModelVar = viewModel;
            if( viewModelVar != null) {
                viewModelVar.handleMessage(msg);
            } else {
                j1.s.b.k.m("viewModel");
                throw null;
            }
        }
        // Z0 is called on every right click, whether or not a message was set.
        Z0();
    }


    @Override
    public void m0(Bundle bundle) {
        super.m0(bundle);
        // Without arguments, or without a Class under "viewmodel_class", Z0 is called and message
        // and viewModel stay unset.
        Bundle result = this.k_2;
        if(result == null) {
            Z0();
            return;
        }
        Serializable x = result.getSerializable("viewmodel_class");

        Class viewModelClass = (Class) (x instanceof  Class? x:null);

        if(viewModelClass == null) {
            Z0();
            return;
        }

        ChatUseCase chatUseCase = ServiceProvider.getChatUseCase();

        NavController navController = NavHostFragment.findNavController(this);
        j1.s.b.k.d(navController, "NavHostFragment.findNavController(this)");

        // Resolved against the owner from getThreadNavGraphOwner. The result is cast to
        // ChatViewModel, so the class passed must be one.
        c1.r.r0_2 owner = chatUseCase.getThreadNavGraphOwner(navController);
        c1.r.n0 x_res = (new c1.r.p0(owner)).a(viewModelClass);
        j1.s.b.k.f(x_res, "ViewModelProvider(chatUs\u2026vController())).get(type)");

        viewModel = (ChatViewModel) x_res;
        // May be null. onRightClick then skips the handler.
        message = (Message) result.getParcelable("message");
    }


    @Override
    public void r0() {
        super.r0();
    }

}
