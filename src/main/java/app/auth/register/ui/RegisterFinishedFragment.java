/*
 * Shows the last registration screen, telling the user to check SMS or mail according to the type
 * argument, with the sent-to value in bold inside the message. onCreate reads type and data from
 * the arguments, and onCreateView builds the texts and wires the login button. Tapping login does
 * one of two things. When the activity is the task root, it opens AuthActivity with a URI naming
 * the configured domain and the activity's typeData. Otherwise it returns those values as a
 * result; either way the activity then finishes.
 */
package app.auth.register.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.biokoda.biocoded.R;

import crypto.app.auth.AuthActivity;
import crypto.app.auth.RegisterActivity;

import app.auth.session.BaseBuildConfig;
import app.auth.session.NativeBridge;
import app.core.FileUtils;

public class RegisterFinishedFragment
        extends Fragment
{
    public static final int DEFAULT_VALUE = 0;
    public String type;
    public String data;
    public Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        // Defaults to email; any value other than phone selects the mail texts below.
        String typeExtra = arguments.getString("type", "email");
        this.type = typeExtra;

        Bundle arguments2 = this.getArguments();
        // This value is inserted into the message and then searched for, to place the bold span.
        String dataExtra = arguments2.getString("data", "");
        this.data = dataExtra;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Class clazz = getClass();
        String simpleName = clazz.getSimpleName();
        FileUtils.logScreenShown(simpleName);

        int layoutId = R.layout.crypto_fragment_register_finished;
        boolean isAttachedToParent = false;
        View root = inflater.inflate(layoutId, container, isAttachedToParent);

        int checkId = R.id.tvFinishedCheck;
        View localView4 = root.findViewById(checkId);
        TextView checkView = (TextView) localView4;

        int descId = R.id.tvFinishedDesc;
        View localView3 = root.findViewById(descId);
        TextView descView = (TextView) localView3;

        String type = this.type;
        String phoneType = "phone";
        boolean isPhone = type.equals(phoneType);
        int messageId;
        if (isPhone) {
            int checkResId = R.string.crypto_action_register_done_check_sms;
            checkView.setText(checkResId);
            messageId = R.string.crypto_action_register_done_sent_sms;
        } else {
            int checkResId = R.string.crypto_action_register_done_check_mail;
            checkView.setText(checkResId);
            messageId = R.string.crypto_action_register_done_sent_mail;
        }
        // The resource is formatted with data as its argument, and indexOf then locates that data;
        // for example, a 5-character value found at index 8 gives a span from 8 to 13.
        String localString = getString(messageId, this.data);
        int start = localString.indexOf(this.data);
        int lenData = this.data.length();
        int end = start + lenData;

        SpannableStringBuilder builder = new SpannableStringBuilder(localString);
        // Style 1 is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge would not widen the bold range.
        StyleSpan span = new StyleSpan(1);
        builder.setSpan(span, start, end, 33);

        descView.setText(builder);

        int loginId = R.id.btnLogin;
        View btnLogin = root.findViewById(loginId);
        Button loginButton = (Button) btnLogin;
        this.loginButton = loginButton;

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RegisterActivity activity = (RegisterActivity) RegisterFinishedFragment.this.getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isFinishing()) {
                    boolean isTaskRoot = activity.isTaskRoot();
                    // As the task root there is no caller to return a result to, so a new
                    // AuthActivity is started instead.
                    if (isTaskRoot) {
                        Intent intent = new Intent(activity, AuthActivity.class);
                        Uri.Builder uriBuilder = new Uri.Builder();
                        BaseBuildConfig config = NativeBridge.baseBuildConfig;
                        Uri.Builder schemeBuilder = uriBuilder.scheme(config.scheme);
                        BaseBuildConfig config2 = NativeBridge.baseBuildConfig;
                        // The URI has the configured scheme and two path segments: the domain,
                        // then the activity's typeData rather than this fragment's data field.
                        Uri uri = schemeBuilder.appendPath(config2.domain).appendPath(activity.typeData).build();
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent();
                        BaseBuildConfig config = NativeBridge.baseBuildConfig;
                        intent.putExtra("regDomain", config.domain);
                        intent.putExtra("regUsername", activity.typeData);
                        // -1 is Activity.RESULT_OK; the caller receives the domain and username
                        // under the regDomain and regUsername extras.
                        int resultCode = -1;
                        activity.setResult(resultCode, intent);
                    }
                    // Runs after both branches, so the registration activity always closes once
                    // login is handled.
                    activity.finish();
                }
            }
        };
        btnLogin.setOnClickListener(listener);

        return root;
    }
}
