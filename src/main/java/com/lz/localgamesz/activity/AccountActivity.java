/*
 * Shows the signed-in account's avatar, id and nickname, plus a row that opens ZhuXiaoActivity.
 * initView sizes the views, reads the user id from shared preferences and closes the screen at
 * once if none is stored. Otherwise getData posts a user-info request, and initData copies the
 * reply's fields into the views. The nickname, avatar URL and bind value are URL-decoded, and
 * backslash-u escapes in the nickname are turned into characters. When ZhuXiaoActivity reports
 * success, that result is passed up to this screen's caller and the screen closes.
 */
package com.lz.localgamesz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.UserInfoBean;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.GlideUtils.GlideUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored user id. It is shown unchanged in the id row, and if it is empty initView ends the
     * screen.
     */
    private String mStringUserid;
    private ImageView mImageHead;
    private TextView mTextUserid;
    private EditText mEditNickName;
    private String mStringNickName;
    private String mStringHeadUrl;
    /**
     * Decoded bind value from the reply. This screen only checks that it is non-empty and never
     * displays it.
     */
    private String mStringBindWx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(AccountActivity.this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(AccountActivity.this, true);

        RelativeLayout relativeBack = findViewById(R.id.rl_back);
        LayoutParamsUtil.setFrameLayoutParams(relativeBack, scaleSize(45f), scaleSize(50f), null);
        relativeBack.setOnClickListener(this);

        ImageView imageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setRelativeLayoutParams(imageBack, scaleSize(12.5f), scaleSize(18f), null);

        LinearLayout linearContent = findViewById(R.id.ll_content);
        linearContent.setPadding(0, scaleSize(25f), 0, 0);

        // Checked after the back button and content padding are set up. An early finish skips the
        // remaining view setup and the request.
        mStringUserid = SharedPreferencesUtil.getInstance(AccountActivity.this).getUserid();
        if (TextUtils.isEmpty(mStringUserid)) {
            finish();
            return;
        }

        LinearLayout linearHeadContent = findViewById(R.id.ll_head_content);
        LayoutParamsUtil.setLinearLayoutParams(linearHeadContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(58f), null);
        linearHeadContent.setPadding(scaleSize(17f), 0, 0, 0);

        mImageHead = findViewById(R.id.iv_head);
        LayoutParamsUtil.setLinearLayoutParams(mImageHead, scaleSize(50f), scaleSize(50f), new int[]{0, 0, scaleSize(50f), 0});

        LinearLayout linearUseridContent = findViewById(R.id.ll_userid_content);
        LayoutParamsUtil.setLinearLayoutParams(linearUseridContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(58f), null);
        linearUseridContent.setPadding(scaleSize(17f), 0, 0, 0);

        mTextUserid = findViewById(R.id.tv_userid);
        LayoutParamsUtil.setLinearLayoutParams(mTextUserid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(50f), 0});

        LinearLayout linearNicknameContent = findViewById(R.id.ll_nickname_content);
        LayoutParamsUtil.setLinearLayoutParams(linearNicknameContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(58f), null);
        linearNicknameContent.setPadding(scaleSize(17f), 0, 0, 0);

        mEditNickName = findViewById(R.id.et_nickname);
        LayoutParamsUtil.setLinearLayoutParams(mEditNickName, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(50f), 0});

        LinearLayout linearZhuxiao = findViewById(R.id.ll_zhuxiao);
        LayoutParamsUtil.setLinearLayoutParams(linearZhuxiao, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(58f), null);
        linearZhuxiao.setPadding(scaleSize(17f), 0, 0, 0);
        linearZhuxiao.setOnClickListener(this);

        ImageView imageJt = findViewById(R.id.tv_jt);
        LayoutParamsUtil.setLinearLayoutParams(imageJt, scaleSize(7.5f), scaleSize(13f), new int[]{scaleSize(13f), 0, scaleSize(27f), 0});
        // The request starts only after every view field is assigned, because the callback's
        // initData writes into them.
        getData();
    }

    /**
     * Fetches the profile. On a network error only a toast is shown, and the views keep their
     * layout defaults.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(
                AccountActivity.this, "https://app.gameserver.example//webservice/account/UserInfo.ashx",
                map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);
                        if (userInfoBean == null) {
                            return;
                        }
                        // Status 0 is success. Any other status is passed, with the raw reply, to
                        // RequestFailStausUtil and the views are left untouched.
                        if (userInfoBean.getStatus() == 0) {
                            mStringHeadUrl = userInfoBean.getHeadurl();
                            mStringNickName = userInfoBean.getNickname();
                            mStringBindWx = userInfoBean.getBindwx();
                            // All three fields are required. If any is empty the screen closes
                            // instead of showing partial data.
                            if (TextUtils.isEmpty(mStringBindWx) || TextUtils.isEmpty(mStringNickName) || TextUtils.isEmpty(mStringHeadUrl)) {
                                finish();
                                return;
                            }
                            // Values arrive URL-encoded. Decoding happens after the emptiness
                            // check, so a value that decodes to something blank is still accepted.
                            mStringNickName = URLDecoder.decode(mStringNickName);
                            mStringHeadUrl = URLDecoder.decode(mStringHeadUrl);
                            mStringBindWx = URLDecoder.decode(mStringBindWx);
                            initData();
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showShortToast(AccountActivity.this, "请检查当前网络!");
                    }
                });
    }

    private void initData() {
        // The avatar is loaded as a circle. The nickname goes through unicodeToString because it
        // can still hold backslash-u escapes after URL decoding.
        GlideUtil.loadCircleBitmap(AccountActivity.this, mImageHead, mStringHeadUrl);
        mTextUserid.setText(mStringUserid);
        mEditNickName.setText(unicodeToString(mStringNickName));
    }


    // Replaces backslash-u hex escape sequences with the characters they encode
    private String unicodeToString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Group 1 is the whole escape and group 2 its hex digits. The quantifier is greedy, so a
        // backslash, u and 4f60 takes all four digits and becomes the single char U+4F60. A
        // backslash, u and 41 followed by a non-hex char becomes 'A'.
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            // At most four hex digits are read, so the parsed value always fits in a char.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // The matcher scans the original string while str is rebuilt. replace swaps every copy
            // of this escape at once, so a later match of the same escape finds nothing left to
            // change.
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    @Override
    public void onClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
            return;
        }
        if (id == R.id.ll_zhuxiao) {
            // Request code 0 is the code onActivityResult checks for.
            startActivityForResult(new Intent(AccountActivity.this, ZhuXiaoActivity.class), 0);
            return;
        }
    }

    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(AccountActivity.this, value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, whatever their code.
        if (data == null) {
            return;
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Only an explicit true zhuxiao_status is forwarded. The caller receives the same
            // extra with RESULT_OK before this screen closes.
            if (data.getBooleanExtra("zhuxiao_status", false)) {
                Intent intent = new Intent();
                intent.putExtra("zhuxiao_status", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
