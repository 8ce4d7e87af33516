/*
 * Builds the consent dialogs and the update prompt, all on the one dialog_tips layout that
 * createDialog sets up with a transparent window and a chosen cancelability. The three consent
 * entry points differ only in title, text, the left button's label and whether refusing finishes
 * the activity. All three go through showYinSiDialog, which reports 0 for agree and 1 for refuse
 * and records agreement in SharedPreferencesUtil. The linked titles in the first dialog, and in
 * the login overlay, open bundled HTML pages through openWebPage, which hands them to ClickUtil.
 */
package com.lz.localgamesz.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.html.HtmlTextUtil;

import java.net.URLDecoder;

/**
 * 隐私协议弹窗及版本更新弹窗
 */
public class DialogUtil {

    /**
     * Created on the first getInstance call and reused after that; the class keeps no other state.
     */
    private static DialogUtil mInstance;

    public static DialogUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DialogUtil();
        }
        return mInstance;
    }

    /**
     * Both linked titles must appear verbatim in the text, since setLink finds them with indexOf
     * and links only the first occurrence of each. Refusing here only reports 1 and leaves the
     * activity open.
     */
    public void showYinSiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        SpannableString content = new SpannableString("欢迎使用本应用！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读"
                + "《用户协议》和《隐私政策》。点击“同意”即表示您已阅读并同意全部条款。");
        setLink(activity, content, "《用户协议》", "file:///android_asset/yonghuxieyi.html");
        setLink(activity, content, "《隐私政策》", "file:///android_asset/yinsizhengce.html");
        showYinSiDialog(activity, "用户协议与隐私政策", content, "不同意", iOnBtnClick, false);
    }

    /**
     * The text is a plain String, so the titles in it are not links. Refusing reports 1 and keeps
     * the activity open.
     */
    public void showDisagreeYinsiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        showYinSiDialog(activity, "温馨提示", "您需要同意《用户协议》和《隐私政策》后才能继续使用本应用，"
                + "我们将严格保护您的个人信息安全。", "不同意", iOnBtnClick, false);
    }

    /**
     * Same dialog as the previous prompt, but the left button reads as quitting, and because
     * exitApp is true a refusal finishes the activity after reporting 1.
     */
    public void showDisagreeYinsiXieYiDialogAgain(Activity activity, IOnBtnClick iOnBtnClick) {
        showYinSiDialog(activity, "温馨提示", "若您仍不同意《用户协议》和《隐私政策》，将无法使用本应用的服务。",
                "退出应用", iOnBtnClick, true);
    }

    // 同意回调0，不同意回调1；exitApp为true时不同意即退出
    private void showYinSiDialog(final Activity activity, String title, CharSequence content, String noText,
                                 final IOnBtnClick iOnBtnClick, final boolean exitApp) {
        // Not cancelable, so the back key and outside taps cannot close it; only the two buttons
        // can, and each of them reports a choice.
        final Dialog dialog = createDialog(activity, false);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView textContent = dialog.findViewById(R.id.tv_dialog_content);
        textContent.setText(content);
        // Without LinkMovementMethod the ClickableSpans set by setLink would be drawn but never
        // receive taps; the transparent highlight stops a tapped link from being shaded.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textContent.setHighlightColor(Color.TRANSPARENT);
        TextView textNo = dialog.findViewById(R.id.tv_dialog_no);
        textNo.setText(noText);
        TextView textYes = dialog.findViewById(R.id.tv_dialog_yes);
        textYes.setText("同意");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so a callback that opens the next consent dialog
                // does not stack it over this one.
                dialog.dismiss();
                if (view.getId() == R.id.tv_dialog_yes) {
                    // Stored before calling back, so code run from the callback already sees the
                    // terms as accepted.
                    SharedPreferencesUtil.getInstance(activity).setHasShowysxy(true);
                    iOnBtnClick.onClick(0);
                } else {
                    iOnBtnClick.onClick(1);
                    // The callback runs before finish, so it still gets a live activity.
                    if (exitApp) {
                        activity.finish();
                    }
                }
            }
        };
        textNo.setOnClickListener(listener);
        textYes.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Only a forceupdate equal to "1" forces the update; null or any other value gives an optional
     * prompt. A forced prompt cannot be cancelled, hides the later button and its divider, and
     * stays open after the update tap, so opening the link again is the only action left.
     */
    public void showUpdataVersionDialog(final Activity activity, String forceupdate, String versionname, String note,
                                        final String url, String dloadtype) {
        final boolean force = "1".equals(forceupdate);
        final Dialog dialog = createDialog(activity, !force);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText("发现新版本" + (versionname == null ? "" : versionname));
        TextView textNote = dialog.findViewById(R.id.tv_dialog_content);
        try {
            // The note arrives URL-encoded; it is decoded as UTF-8 and turned into clickable text
            // by HtmlTextUtil. A null note or a failed decode throws here, the exception is
            // printed, and the content keeps the layout's own text.
            textNote.setText(HtmlTextUtil.getClickableSpan(activity, URLDecoder.decode(note, "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needed for the spans HtmlTextUtil returns to react to taps.
        textNote.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textLater = dialog.findViewById(R.id.tv_dialog_no);
        textLater.setText("以后再说");
        if (force) {
            textLater.setVisibility(View.GONE);
            dialog.findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        }
        TextView textUpdate = dialog.findViewById(R.id.tv_dialog_yes);
        textUpdate.setText("立即更新");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 强制更新时弹窗不关闭
                if (!force) {
                    dialog.dismiss();
                }
                if (view.getId() == R.id.tv_dialog_yes) {
                    try {
                        // The link goes to whatever app handles ACTION_VIEW for it; if none does,
                        // the exception is printed and nothing opens.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        textLater.setOnClickListener(listener);
        textUpdate.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * requestWindowFeature has to come before setContentView, or the platform throws. The
     * transparent window background lets the layout's own shape show instead of the default dialog
     * frame. The cancelable flag governs both the back key and taps outside the dialog.
     */
    private Dialog createDialog(Activity activity, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tips);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    private void setLink(final Activity activity, SpannableString content, String text, final String url) {
        // Only the first occurrence is linked, and the span covers exactly the length of the
        // searched text.
        int start = content.toString().indexOf(text);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openWebPage(activity, url);
            }
        }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 应用内网页打开协议页面
    static void openWebPage(Context context, String url) {
        // Opens the page through ClickUtil's WebViewWithoutParams action, whose config is a JSON
        // object with the url as its only field, written into the string as is. It is
        // package-private so FloatShowUtil can open the same pages.
        ClickBean clickBean = new ClickBean();
        clickBean.setMethod("WebViewWithoutParams");
        clickBean.setConfig("{\"url\":\"" + url + "\"}");
        ClickUtil.click(context, clickBean);
    }
}
