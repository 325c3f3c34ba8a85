package lvb.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotor.liangqing.R;
import com.syvotor.liangqing.model.UserName;
import com.syvotor.liangqing.utils.GlideUtils;

/**
 * Card showing one user with an avatar, a name, an age and city line and an add-friend button;
 * setters return this so calls can be chained.
 */
public class AdviceUerView extends FrameLayout {

    private ImageView mAvatarView;
    private TextView mUsernameView;
    private TextView mAgeAndAddressView;
    private Button mAddFriendView;

    /**
     * Last value passed to setData, which setOnAvatarClick reads to decide whether to attach its
     * listener.
     */
    private UserName userInfo;

    public AdviceUerView(Context context) {
        this(context,null);
    }

    public AdviceUerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdviceUerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true so the layout's children belong to this view and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_advice_user, this, true);
        mAvatarView= (ImageView) findViewById(R.id.avatar);
        mUsernameView=(TextView) findViewById(R.id.username);
        mAgeAndAddressView=(TextView) findViewById(R.id.age_and_address);
        mAddFriendView=(Button) findViewById(R.id.add_friend);
    }
    public AdviceUerView setOnAddClick(View.OnClickListener listener) {
        mAddFriendView.setOnClickListener(listener);
        return this;
    }
    public AdviceUerView setOnAvatarClick(View.OnClickListener listener) {
        // Depends on call order: before setData, after setData(null), or for an anonymous user, no
        // listener is attached.
        if (userInfo != null && !userInfo.isIncog) {
            mAvatarView.setOnClickListener(listener);
        }
        return this;
    }

    public AdviceUerView setData(UserName user) {
        // Stored before the null check, so passing null also clears the user seen by
        // setOnAvatarClick.
        userInfo=user;
        if (user == null) {
            setVisibility(View.GONE);
            return this;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Admins get no add button; the anonymous branch below hides it for every anonymous user
        // too.
        mAddFriendView.setVisibility(user.isAdmin ? View.GONE : View.VISIBLE);

        // 匿名用户
        if (user.isIncog) {
            mUsernameView.setText("匿名用户");
            mAgeAndAddressView.setVisibility(View.GONE);
            mAddFriendView.setVisibility(View.GONE);
            // Anonymous users get a local drawable chosen by sex rather than their own avatar.
            mAvatarView.setImageResource(user.isFemale() ? R.drawable.i_women_press
                    : R.drawable.i_man_press);
            return this;
        }
        // 非匿名用户
        GlideUtils.getInstance().displaycirclePhoto(getContext(),user.avatar,mAvatarView,user.sex);
        mUsernameView.setText(user.name);
        if (!TextUtils.isEmpty(user.age)) {
            mAgeAndAddressView.setText(user.age);
        } else {
            // Resets the text so the appends below don't add onto text from an earlier setData
            // call.
            mAgeAndAddressView.setText("");
        }
        // For age "25" and city "Beijing" the line reads "25岁  |  Beijing"; with both empty it
        // reads "岁".
        mAgeAndAddressView.append("岁");
        if (!TextUtils.isEmpty(user.city)) {
            mAgeAndAddressView.append("  ");
            mAgeAndAddressView.append("|");
            mAgeAndAddressView.append("  ");
            mAgeAndAddressView.append(user.city);
        }
        return this;
    }

    public AdviceUerView hideAddFriend(boolean hide) {
        return this;
    }
}
