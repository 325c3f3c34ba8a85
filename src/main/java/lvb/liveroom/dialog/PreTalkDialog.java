/*
 * Lets the user pick between a with-camera and a no-camera option. On apply it dismisses itself
 * and passes the choice to the Listener given at construction, while the close button dismisses
 * without calling it.
 */
package lvb.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvotor.liangqing.R;

public class PreTalkDialog extends Dialog {
    private RadioGroup mOptions;
    private Button mApply;
    /**
     * False until rb_with_camera is checked. This matches the no-camera button that onCreate
     * checks by default: that check runs before the change listener is attached, so it leaves this
     * field untouched.
     */
    private boolean mWithCamera;
    private Listener l;

    public static PreTalkDialog newDialog(Context context, Listener l) {
        return new PreTalkDialog(context, l);
    }

    public PreTalkDialog(Context context, Listener l) {
        super(context, R.style.CommonDialog);
        this.l = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pre_talk);
        mOptions = (RadioGroup) findViewById(R.id.rg_options);
        mApply = (Button) findViewById(R.id.btn_apply);
        findViewById(R.id.btn_close).setOnClickListener((v) -> dismiss());
        ((RadioButton) findViewById(R.id.rb_no_camera)).setChecked(true);
        mOptions.setOnCheckedChangeListener((group, checkedId) -> {
            mWithCamera = (checkedId == R.id.rb_with_camera);
        });
        // The Listener must be non-null, since it is called on every apply tap with the last
        // recorded choice.
        mApply.setOnClickListener((v) -> {
            dismiss();
            l.onApply(mWithCamera);
        });
    }

    public interface Listener {
        void onApply(boolean isOpenCamera);
    }
}
