/*
 * Builds the VIP purchase screen: scaled layout, up to three membership tiers loaded from the
 * server, an optional agreement checkbox, and the WeChat payment start. initView sizes every view
 * with scaleSize, then requests the tier list and, for logged-in users, the current VIP status;
 * both responses fill views through callbacks. mFrameCurrentSelect and mIntSelectIndex record the
 * highlighted tier; setWaresData, the tier click branches and the pay button all read or change
 * them. The pay button checks for the WeChat client, login, the tier's purchasability and the
 * optional confirmation. It then asks the server for an order and hands the signed fields to the
 * WeChat SDK. A success callback registered on IndexActivity marks the user as VIP and closes the
 * screen with RESULT_OK.
 */
package com.lz.localgamesz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.bean.UserAccountBean;
import com.lz.localgamesz.bean.VipInfoBean;
import com.lz.localgamesz.bean.VipWaresBean;
import com.lz.localgamesz.bean.WxPayCreateOrderBean;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.interfac.IOnPaySuccess;
import com.lz.localgamesz.interfac.IOnWxLoginOrBind;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ClickUtil;
import com.lz.localgamesz.utils.FloatShowUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.utils.ApkFile;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself; onClick dispatches on view id, so any view given this listener must
 * have a branch there or its taps are ignored.
 */
public class CzVipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen width in pixels, read once in initView.
     */
    private int mIntScreenWidth;
    private TextView mTextVipInfo;
    private FrameLayout mFrameCz1;
    private TextView mTextDesCz1;
    private TextView mTextNameCz1;
    private TextView mTextPriceCz1;
    private TextView mTextPriceFuhaoCz1;
    private TextView mTextOldPriceCz1;
    private FrameLayout mFrameCz2;
    private TextView mTextDesCz2;
    private TextView mTextNameCz2;
    private TextView mTextPriceCz2;
    private TextView mTextPriceFuhaoCz2;
    private TextView mTextOldPriceCz2;
    private FrameLayout mFrameCz3;
    private TextView mTextDesCz3;
    private TextView mTextNameCz3;
    private TextView mTextPriceCz3;
    private TextView mTextPriceFuhaoCz3;
    private TextView mTextOldPriceCz3;
    /**
     * Tier card that currently has the selected background; null until a tier is first
     * highlighted, and used by the click branches to restore the previous card's unselected look.
     */
    private FrameLayout mFrameCurrentSelect;
    /**
     * Index into mListWares of the highlighted tier (0 to 2); stays -1 until the wares response
     * arrives, and the pay button does nothing while it is negative or past the list's end.
     */
    private int mIntSelectIndex = -1;
    private View mViewCheckBoxBg;
    private ImageView mImageCheckBox;
    /**
     * True while the agreement checkbox shows as ticked; flipped on each checkbox tap and required
     * before paying when the confirmation area is in use.
     */
    private boolean mBooleanHasSelectCheckBox;
    /**
     * Pixel side of the checkbox circle when ticked; slightly larger than the unticked size so the
     * filled circle covers the outline's footprint.
     */
    private int mIntCheckBoxBgSelectSize;
    private int mIntCheckBoxBgUnSelectSize;
    /**
     * Main-looper handler used only to clear isCreateOrder after a delay; finish() removes its
     * pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tier list from the last successful getVipWares response; only its first three entries are
     * shown.
     */
    private List<VipWaresBean.ItemsBean> mListWares;
    /**
     * Container into which FloatShowUtil puts the login and payment-confirmation overlays.
     */
    private FrameLayout mFrameFloat;
    private LinearLayout mLinearStartCz;
    private LinearLayout mLinearNotConfirm;
    private LinearLayout mLinearNeedConfirmArea;
    /**
     * Copied from IndexActivity in initView; the value "1" turns on the checkbox area and the
     * confirmation overlay before payment, and any other value, null included, pays directly.
     */
    private String mStringShow_pay_confirm;
    /**
     * Guard against sending two order requests at once; set when a request starts, cleared at once
     * on network failure or 3 seconds after any response.
     */
    private boolean isCreateOrder;
    /**
     * Separator views between the tier cards; the wares response hides the second and third when
     * fewer tiers are returned, while the first and fourth are never changed here.
     */
    private View mViewCzJianGe1;
    private View mViewCzJianGe2;
    private View mViewCzJianGe3;
    private View mViewCzJianGe4;
    private LinearLayout mLinearPriceCz1;
    private LinearLayout mLinearPriceCz2;
    private LinearLayout mLinearPriceCz3;

    /**
     * Inflates the layout and runs initView, which also starts the two network requests.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);
        initView();
    }

    private void initView() {
        // Hides the system UI and makes the status bar translucent with dark text, so the title
        // bar below gets a top padding equal to the status-bar height to keep its content clear of
        // it.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        //第一部分:上栏标题栏
        FrameLayout frameTitle = findViewById(R.id.fl_title);
        frameTitle.setPadding(0, statusBarHeight, 0, 0);
        FrameLayout frameTitleContent = findViewById(R.id.fl_title_content);
        LayoutParamsUtil.setFrameLayoutParams(frameTitleContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(50.0f),
                null);
        ImageView imageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setFrameLayoutParams(imageBack, scaleSize(52.0f), ViewGroup.LayoutParams.MATCH_PARENT,
                null);
        imageBack.setPadding(scaleSize(20.0f), scaleSize(16.5f), scaleSize(20.0f), scaleSize(16.5f));
        imageBack.setOnClickListener(this);
        LinearLayout linearKefu = findViewById(R.id.ll_kefu);
        linearKefu.setPadding(scaleSize(15.0f), 0, scaleSize(15.0f), 0);
        linearKefu.setOnClickListener(this);
        ImageView imageKefu = findViewById(R.id.iv_kefu);
        LayoutParamsUtil.setLinearLayoutParams(imageKefu, scaleSize(29.0f), scaleSize(26.0f),
                null);

        //第二部分:顶部区域三个价格模块
        FrameLayout topContentLayout = findViewById(R.id.fl_top_content);
        LayoutParamsUtil.setLinearLayoutParams(topContentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(212.0f), null);
        ImageView imageBg = findViewById(R.id.iv_vip_info_bg);
        LayoutParamsUtil.setFrameLayoutParams(imageBg, scaleSize(345.5f), ViewGroup.LayoutParams.MATCH_PARENT,
                null);
        mTextVipInfo = findViewById(R.id.tv_vip_info);
        LayoutParamsUtil.setFrameLayoutParams(mTextVipInfo, scaleSize(345.5f),
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(156.0f), 0, 0});
        mTextVipInfo.setPadding(scaleSize(35.0f), 0, 0, 0);
        TextView textLogo = findViewById(R.id.tv_logo);
        LayoutParamsUtil.setFrameLayoutParams(textLogo, scaleSize(345.5f),
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(130.0f), 0, 0});
        textLogo.setPadding(scaleSize(35.0f), 0, 0, 0);
        ImageView imageTopMid = findViewById(R.id.iv_top_mid);
        LayoutParamsUtil.setLinearLayoutParams(imageTopMid, scaleSize(347.0f),
                scaleSize(183.0f), new int[]{0, scaleSize(-29.0f), 0, 0});
        LinearLayout linearThreeCzLayout = findViewById(R.id.ll_three_wares);
        // On tablets the tier row gets a fixed scaled width so the three cards don't stretch
        // across the full screen; phones use the full parent width.
        if (ScreenUtils.isPad(this)) {
            LayoutParamsUtil.setLinearLayoutParams(linearThreeCzLayout, scaleSize(375.0f),
                    scaleSize(114.0f), new int[]{0, scaleSize(27.0f), 0, 0});
        } else {
            LayoutParamsUtil.setLinearLayoutParams(linearThreeCzLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    scaleSize(114.0f), new int[]{0, scaleSize(27.0f), 0, 0});
        }
        //价格1
        mFrameCz1 = findViewById(R.id.fl_cz1);
        mTextDesCz1 = findViewById(R.id.tv_des_cz1);
        mTextNameCz1 = findViewById(R.id.tv_name_cz1);
        mLinearPriceCz1 = findViewById(R.id.ll_price_cz1);
        mTextPriceCz1 = findViewById(R.id.tv_price_cz1);
        mTextPriceFuhaoCz1 = findViewById(R.id.tv_prive_fuhao_cz1);
        mTextOldPriceCz1 = findViewById(R.id.tv_old_price_cz1);
        //价格2
        mFrameCz2 = findViewById(R.id.fl_cz2);
        mTextDesCz2 = findViewById(R.id.tv_des_cz2);
        mTextNameCz2 = findViewById(R.id.tv_name_cz2);
        mLinearPriceCz2 = findViewById(R.id.ll_price_cz2);
        mTextPriceCz2 = findViewById(R.id.tv_price_cz2);
        mTextPriceFuhaoCz2 = findViewById(R.id.tv_prive_fuhao_cz2);
        mTextOldPriceCz2 = findViewById(R.id.tv_old_price_cz2);
        //价格3
        mFrameCz3 = findViewById(R.id.fl_cz3);
        mTextDesCz3 = findViewById(R.id.tv_des_cz3);
        mTextNameCz3 = findViewById(R.id.tv_name_cz3);
        mLinearPriceCz3 = findViewById(R.id.ll_price_cz3);
        mTextPriceCz3 = findViewById(R.id.tv_price_cz3);
        mTextPriceFuhaoCz3 = findViewById(R.id.tv_prive_fuhao_cz3);
        mTextOldPriceCz3 = findViewById(R.id.tv_old_price_cz3);

        // Strike-through marks the original price; done once here because setWaresData only
        // changes the text of these views.
        mTextOldPriceCz1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mViewCzJianGe1 = findViewById(R.id.view_cz_jiange1);
        mViewCzJianGe2 = findViewById(R.id.view_cz_jiange2);
        mViewCzJianGe3 = findViewById(R.id.view_cz_jiange3);
        mViewCzJianGe4 = findViewById(R.id.view_cz_jiange4);
        // Each card starts GONE with its tag and price row INVISIBLE; setWaresData makes a card
        // visible only once server data arrives for it.
        setPriceParams(mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
        setPriceParams(mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceCz2, mTextOldPriceCz2);
        setPriceParams(mFrameCz3, mTextDesCz3, mTextNameCz3, mLinearPriceCz3, mTextPriceCz3, mTextOldPriceCz3);

        //第三部分:立即开通会员按钮区域
        mLinearStartCz = findViewById(R.id.ll_lijikaitong);
        LayoutParamsUtil.setLinearLayoutParams(mLinearStartCz, scaleSize(288.0f),
                scaleSize(43.0f), new int[]{0, scaleSize(28.0f), 0, 0});
        // The pay button has no click listener yet; getVipWares attaches it only after a non-empty
        // tier list arrives, so it cannot be tapped before tiers exist.
        GradientDrawable drawableStart = new GradientDrawable();
        drawableStart.setColor(Color.parseColor("#f08570"));
        drawableStart.setCornerRadius(scaleSize(22.0f));
        mLinearStartCz.setBackground(drawableStart);

        //浮层
        mFrameFloat = findViewById(R.id.fl_float);

        //三档会员网络请求
        getVipWares();

        //底部用户协议及会员协议区域----分两种情况
        //1:直接显示未勾选区域
        mLinearNotConfirm = findViewById(R.id.ll_not_confirm_area);
        TextView tvNotConfirmDes = findViewById(R.id.tv_not_confirm_des);
        LayoutParamsUtil.setLinearLayoutParams(tvNotConfirmDes, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(20.0f), 0, 0});
        LinearLayout linearNotConfirmXy = findViewById(R.id.ll_not_confirm_ys_xy);
        LayoutParamsUtil.setLinearLayoutParams(linearNotConfirmXy, ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(22.0f), new int[]{0, scaleSize(5.0f), 0, scaleSize(18.0f)});
        TextView tvHuiyuanXieyi = findViewById(R.id.tv_huiyuanxieyi);
        TextView tvYonghuXieyi = findViewById(R.id.tv_yonghuxieyi);
        tvHuiyuanXieyi.setOnClickListener(this);
        tvYonghuXieyi.setOnClickListener(this);

        //2:需要检测勾选区域
        mLinearNeedConfirmArea = findViewById(R.id.ll_need_confirm_area);
        LayoutParamsUtil.setFrameLayoutParams(mLinearNeedConfirmArea, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(10.0f), 0, scaleSize(15.0f)});
        FrameLayout frameCheckBox = findViewById(R.id.fl_check_box);
        LayoutParamsUtil.setLinearLayoutParams(frameCheckBox, scaleSize(34.0f),
                scaleSize(34.0f), null);
        mImageCheckBox = findViewById(R.id.iv_check_box);
        LayoutParamsUtil.setFrameLayoutParams(mImageCheckBox, scaleSize(16.0f), scaleSize(16.0f), null);
        mViewCheckBoxBg = findViewById(R.id.view_check_box_bg);
        // Starts unticked: no tick image, an outlined circle at the smaller size; the checkbox
        // branch of onClick swaps between this and the filled look.
        mImageCheckBox.setImageDrawable(null);
        GradientDrawable drawableCheckBg = new GradientDrawable();
        drawableCheckBg.setShape(GradientDrawable.OVAL);
        drawableCheckBg.setStroke(scaleSize(1.0f), Color.parseColor("#ef8671"));
        mViewCheckBoxBg.setBackground(drawableCheckBg);
        mIntCheckBoxBgUnSelectSize = scaleSize(14.0f);
        mIntCheckBoxBgSelectSize = scaleSize(16.0f);
        LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgUnSelectSize, mIntCheckBoxBgUnSelectSize,
                null);
        TextView tvAgree = findViewById(R.id.tv_huiyuanxieyi_confirm);
        tvAgree.setOnClickListener(this);
        mBooleanHasSelectCheckBox = false;
        frameCheckBox.setOnClickListener(this);

        // Reads the payment-confirmation switch from a running IndexActivity; if none is found the
        // field stays null and the direct-payment layout is used.
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if (activity != null) {
            mStringShow_pay_confirm = ((IndexActivity) activity).getmStringShow_pay_confirm();
        }
        // Only one agreement area is shown: the checkbox version when confirmation is on,
        // otherwise the plain notice with the two agreement links.
        if ("1".equals(mStringShow_pay_confirm)) {
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        } else {
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }

        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        //获取用户的VIP信息
        if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
            getUserVipData();
        } else {
            mTextVipInfo.setText("还未开通会员");
        }
    }

    /**
     * 查询用户的VIP信息
     */
    private void getUserVipData() {
        // Posts action=getUserVipInfo; on status 0 it stores whether isvip equals "1" in
        // SharedPreferencesUtil and shows either the expiry date or the not-a-VIP text. Other
        // statuses go to RequestFailStausUtil; an empty body or a network failure leaves the text
        // as it was.
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.gamehost.example//miniapp/com/vip/vip.ashx", param, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        VipInfoBean bean = mGson.fromJson(result, VipInfoBean.class);
                        if (bean.getStatus() == 0) {
                            String isvip = bean.getIsvip();
                            // The stored flag is overwritten on every successful reply, so a
                            // lapsed membership resets it to false.
                            SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip("1".equals(isvip));
                            if ("1".equals(isvip)) {
                                String expire_date = bean.getExpire_date();
                                mTextVipInfo.setText("VIP到期时间: " + expire_date);
                            } else {
                                mTextVipInfo.setText("还未开通会员");
                            }
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                    }
                });
    }

    /**
     * Applies the fixed scaled geometry of one tier card and hides it; name at 20 dp, price row at
     * 45 dp and old price at 90 dp from the card top, with the tag lifted 10 dp above it.
     */
    private void setPriceParams(FrameLayout frameCz, TextView tvDesCz, TextView tvNameCz,
                                LinearLayout linearPriceCz, TextView tvPriceCz, TextView tvOldPriceCz) {
        frameCz.setVisibility(View.GONE);
        LayoutParamsUtil.setLinearLayoutParams(frameCz, scaleSize(106.0f),
                ViewGroup.LayoutParams.MATCH_PARENT, null);
        tvDesCz.setVisibility(View.INVISIBLE);
        LayoutParamsUtil.setFrameLayoutParams(tvDesCz, scaleSize(78.0f),
                scaleSize(20.0f), new int[]{0, -scaleSize(10.0f), 0, 0});
        LayoutParamsUtil.setFrameLayoutParams(tvNameCz, scaleSize(100.0f),
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(20.0f), 0, 0});
        linearPriceCz.setVisibility(View.INVISIBLE);
        LayoutParamsUtil.setFrameLayoutParams(linearPriceCz, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(45.0f), 0, 0});
        // Caps the current price width at 70 scaled dp so a long price string cannot push its
        // currency sign and row wider than the 106 dp card.
        tvPriceCz.setMaxWidth(scaleSize(70.0f));
        LayoutParamsUtil.setFrameLayoutParams(tvOldPriceCz, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(90.0f), 0, 0});
    }

    private void getVipWares() {
        // Posts action=getVipWares and fills the cards from the first three items; an empty body,
        // a null bean or an empty list change nothing, and a non-zero status is passed to
        // RequestFailStausUtil.
        HashMap<String, String> param = new HashMap<>();
        param.put("action", "getVipWares");
        HttpUtil.getInstance().postFormRequest(this, "https://app.gamehost.example//miniapp/com/vip/vip.ashx", param, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipWaresBean bean = mGson.fromJson(result, VipWaresBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 0) {
                    mListWares = bean.getItems();
                    if (mListWares != null && mListWares.size() > 0) {
                        // Example: with one item, cards 2 and 3 and separators 2 and 3 are hidden
                        // and only card 1 is filled; with two, only card 3 and separator 3 are
                        // hidden; with three or more, items 0 to 2 fill the cards and later items
                        // are ignored.
                        if (mListWares.size() == 1) {
                            mFrameCz2.setVisibility(View.GONE);
                            mFrameCz3.setVisibility(View.GONE);
                            mViewCzJianGe2.setVisibility(View.GONE);
                            mViewCzJianGe3.setVisibility(View.GONE);
                            // setWaresData is called in card order, so the first item whose canbuy
                            // is "1" becomes the selected card.
                            setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1,
                                    mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                        } else if (mListWares.size() == 2) {
                            mFrameCz3.setVisibility(View.GONE);
                            mViewCzJianGe3.setVisibility(View.GONE);
                            setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1,
                                    mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                            setWaresData(mListWares.get(1), mFrameCz2, mTextDesCz2, mTextNameCz2,
                                    mLinearPriceCz2, mTextPriceCz2, mTextOldPriceCz2);
                        } else {
                            setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1,
                                    mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                            setWaresData(mListWares.get(1), mFrameCz2, mTextDesCz2, mTextNameCz2,
                                    mLinearPriceCz2, mTextPriceCz2, mTextOldPriceCz2);
                            setWaresData(mListWares.get(2), mFrameCz3, mTextDesCz3, mTextNameCz3,
                                    mLinearPriceCz3, mTextPriceCz3, mTextOldPriceCz3);

                        }
                        // If no item had canbuy "1", nothing was selected, so card 1 is
                        // highlighted by default with index 0; the pay button later stops on
                        // canbuy "0" and shows the item's buy message.
                        if (mFrameCurrentSelect == null) {
                            mIntSelectIndex = 0;
                            mFrameCurrentSelect = mFrameCz1;
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setColor(Color.parseColor("#ffffff"));
                            drawable.setCornerRadius(scaleSize(5.0f));
                            drawable.setStroke(scaleSize(2.0f), Color.parseColor("#f4b75b"));
                            mFrameCz1.setBackground(drawable);
                            mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#f08570"));
                            mTextPriceCz1.setTextColor(Color.parseColor("#f08570"));
                        }
                        // Attached here, after mListWares is set, so a tap always has a list to
                        // index into.
                        mLinearStartCz.setOnClickListener(CzVipActivity.this);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Fills one tier card from an item and chooses its selected or unselected look; a null item
     * hides the card. Example: items with canbuy "0" then "1" give card 1 the plain white
     * background with unselected price colors, and card 2 the stroked background with
     * mIntSelectIndex 1.
     */
    private void setWaresData(VipWaresBean.ItemsBean bean, final FrameLayout frameCz, TextView tvDesCz, TextView tvNameCz,
                              LinearLayout linearPriceCz, TextView tvPriceCz, TextView tvOldPriceCz) {
        if (bean == null) {
            frameCz.setVisibility(View.GONE);
            return;
        }
        frameCz.setVisibility(View.VISIBLE);
        GradientDrawable drawableSelect = new GradientDrawable();
        drawableSelect.setColor(Color.parseColor("#ffffff"));
        drawableSelect.setCornerRadius(scaleSize(5.0f));
        drawableSelect.setStroke(scaleSize(2.0f), Color.parseColor("#f4b75b"));
        // The unselected background matches the selected one but has no stroke, so switching tiers
        // changes only the border and the price colors.
        GradientDrawable drawableUnSelect = new GradientDrawable();
        drawableUnSelect.setColor(Color.parseColor("#ffffff"));
        drawableUnSelect.setCornerRadius(scaleSize(5.0f));
        String canbuy = bean.getCanbuy();
        // Takes the selection only if no card holds it yet, so a later purchasable item never
        // steals it from an earlier one.
        if ("1".equals(canbuy) && mFrameCurrentSelect == null) {
            mFrameCurrentSelect = frameCz;
            frameCz.setBackground(drawableSelect);
            if (frameCz == mFrameCz1) {
                mIntSelectIndex = 0;
                mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#f08570"));
                mTextPriceCz1.setTextColor(Color.parseColor("#f08570"));
            } else if (frameCz == mFrameCz2) {
                mIntSelectIndex = 1;
                mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#f08570"));
                mTextPriceCz2.setTextColor(Color.parseColor("#f08570"));
            } else if (frameCz == mFrameCz3) {
                mIntSelectIndex = 2;
                mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#f08570"));
                mTextPriceCz3.setTextColor(Color.parseColor("#f08570"));
            }
        } else {
            frameCz.setBackground(drawableUnSelect);
            if (frameCz == mFrameCz1) {
                mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#50768e"));
                mTextPriceCz1.setTextColor(Color.parseColor("#50768e"));
            } else if (frameCz == mFrameCz2) {
                mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#50768e"));
                mTextPriceCz2.setTextColor(Color.parseColor("#50768e"));
            } else if (frameCz == mFrameCz3) {
                mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#50768e"));
                mTextPriceCz3.setTextColor(Color.parseColor("#50768e"));
            }
        }
        // The listener is set whether or not the item can be bought, so a non-buyable tier can
        // still be highlighted; the pay button then rejects it.
        frameCz.setOnClickListener(this);

        String tag = bean.getTag();
        if (!TextUtils.isEmpty(tag)) {
            tvDesCz.setVisibility(View.VISIBLE);
            // The tag comes URL-encoded and is rendered as HTML after decoding; an empty tag keeps
            // the badge INVISIBLE so it still takes its space.
            tvDesCz.setText(Html.fromHtml(URLDecoder.decode(tag)));
        } else {
            tvDesCz.setVisibility(View.INVISIBLE);
        }
        String waresname = bean.getWaresname();
        if (!TextUtils.isEmpty(waresname)) {
            tvNameCz.setText(URLDecoder.decode(waresname));
        } else {
            tvNameCz.setText("");
        }
        String nprice = bean.getNprice();
        // Without a current price the whole price row, currency sign included, is made INVISIBLE
        // rather than GONE, keeping the card height fixed.
        if (!TextUtils.isEmpty(nprice)) {
            tvPriceCz.setText(URLDecoder.decode(nprice));
            linearPriceCz.setVisibility(View.VISIBLE);
        } else {
            linearPriceCz.setVisibility(View.INVISIBLE);
        }
        String oprice = bean.getOprice();
        if (!TextUtils.isEmpty(oprice)) {
            // The old price gets a yuan sign and a space in front of the decoded value; with no
            // old price the view is blanked.
            tvOldPriceCz.setText("¥ " + URLDecoder.decode(oprice));
        } else {
            tvOldPriceCz.setText("");
        }
    }

    /**
     * Converts a design size to pixels with ScreenUtils.getFitScreenSizeDp2Px; every hard-coded
     * dimension here goes through it, so all views scale by the same rule.
     */
    private int scaleSize(float size) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, size);
    }

    @Override
    public void finish() {
        // Pending callbacks are removed after the finish request, so a scheduled isCreateOrder
        // reset does not run once the screen is closing.
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // When the base class's mAntiShake check returns true the click is dropped, which filters
        // out rapid repeat taps on the same view.
        if (mAntiShake.check(v)) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_kefu) {
            //跳转到微信客户端打开
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("OpenWxfk");
            ClickUtil.click(this, clickBean);
        } else if (v.getId() == R.id.fl_cz1) {
            // Selecting card 1: the previously selected card, whichever it is, gets the
            // stroke-free background and unselected price colors, then card 1 gets the stroked
            // background, highlighted price colors and index 0; the other two branches do the same
            // for cards 2 and 3.
            GradientDrawable drawableSelect = new GradientDrawable();
            drawableSelect.setColor(Color.parseColor("#ffffff"));
            drawableSelect.setCornerRadius(scaleSize(5.0f));
            drawableSelect.setStroke(scaleSize(2.0f), Color.parseColor("#f4b75b"));
            GradientDrawable drawableUnSelect = new GradientDrawable();
            drawableUnSelect.setColor(Color.parseColor("#ffffff"));
            drawableUnSelect.setCornerRadius(scaleSize(5.0f));
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackground(drawableUnSelect);
                if (mFrameCurrentSelect == mFrameCz1) {
                    mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz1.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz2) {
                    mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz2.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz3) {
                    mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz3.setTextColor(Color.parseColor("#50768e"));
                }
            }
            mFrameCurrentSelect = mFrameCz1;
            mFrameCurrentSelect.setBackground(drawableSelect);
            mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#f08570"));
            mTextPriceCz1.setTextColor(Color.parseColor("#f08570"));
            mIntSelectIndex = 0;
        } else if (v.getId() == R.id.fl_cz2) {
            // Same swap as for card 1, leaving card 2 highlighted and index 1.
            GradientDrawable drawableSelect = new GradientDrawable();
            drawableSelect.setColor(Color.parseColor("#ffffff"));
            drawableSelect.setCornerRadius(scaleSize(5.0f));
            drawableSelect.setStroke(scaleSize(2.0f), Color.parseColor("#f4b75b"));
            GradientDrawable drawableUnSelect = new GradientDrawable();
            drawableUnSelect.setColor(Color.parseColor("#ffffff"));
            drawableUnSelect.setCornerRadius(scaleSize(5.0f));
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackground(drawableUnSelect);
                if (mFrameCurrentSelect == mFrameCz1) {
                    mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz1.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz2) {
                    mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz2.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz3) {
                    mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz3.setTextColor(Color.parseColor("#50768e"));
                }
            }
            mFrameCurrentSelect = mFrameCz2;
            mFrameCurrentSelect.setBackground(drawableSelect);
            mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#f08570"));
            mTextPriceCz2.setTextColor(Color.parseColor("#f08570"));
            mIntSelectIndex = 1;
        } else if (v.getId() == R.id.fl_cz3) {
            // Same swap as for card 1, leaving card 3 highlighted and index 2.
            GradientDrawable drawableSelect = new GradientDrawable();
            drawableSelect.setColor(Color.parseColor("#ffffff"));
            drawableSelect.setCornerRadius(scaleSize(5.0f));
            drawableSelect.setStroke(scaleSize(2.0f), Color.parseColor("#f4b75b"));
            GradientDrawable drawableUnSelect = new GradientDrawable();
            drawableUnSelect.setColor(Color.parseColor("#ffffff"));
            drawableUnSelect.setCornerRadius(scaleSize(5.0f));
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackground(drawableUnSelect);
                if (mFrameCurrentSelect == mFrameCz1) {
                    mTextPriceFuhaoCz1.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz1.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz2) {
                    mTextPriceFuhaoCz2.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz2.setTextColor(Color.parseColor("#50768e"));
                } else if (mFrameCurrentSelect == mFrameCz3) {
                    mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#50768e"));
                    mTextPriceCz3.setTextColor(Color.parseColor("#50768e"));
                }
            }
            mFrameCurrentSelect = mFrameCz3;
            mFrameCurrentSelect.setBackground(drawableSelect);
            mTextPriceFuhaoCz3.setTextColor(Color.parseColor("#f08570"));
            mTextPriceCz3.setTextColor(Color.parseColor("#f08570"));
            mIntSelectIndex = 2;
        } else if (v.getId() == R.id.tv_huiyuanxieyi || v.getId() == R.id.tv_huiyuanxieyi_confirm) {
            // Both the plain agreement link and the link beside the checkbox open the membership
            // agreement page through ClickUtil's WebView method, with the page address passed as
            // JSON config.
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject object = new JSONObject();
                clickBean.setMethod("WebView");
                object.put("url", "https://app.gamehost.example//miniapp/com/page/vip_fwxy.aspx");
                clickBean.setConfig(object.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_yonghuxieyi) {
            // The user agreement is a bundled asset opened through the WebViewWithoutParams
            // method; a JSON error only prints the stack trace.
            try {
                ClickBean clickBean = new ClickBean();
                JSONObject object = new JSONObject();
                clickBean.setMethod("WebViewWithoutParams");
                object.put("url", "file:///android_asset/yonghuxieyi.html");
                clickBean.setConfig(object.toString());
                ClickUtil.click(this, clickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.fl_check_box) {
            // Ticked to unticked: removes the tick image and goes back to the outlined circle at
            // the smaller size; the other branch shows the tick on a filled circle at the larger
            // size. The flag is flipped only after the look is changed.
            if (mBooleanHasSelectCheckBox) {
                mImageCheckBox.setImageDrawable(null);
                GradientDrawable drawableCheckBg = new GradientDrawable();
                drawableCheckBg.setShape(GradientDrawable.OVAL);
                drawableCheckBg.setStroke(scaleSize(1.0f), Color.parseColor("#ef8671"));
                mViewCheckBoxBg.setBackground(drawableCheckBg);
                LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgUnSelectSize, mIntCheckBoxBgUnSelectSize,
                        null);
            } else {
                mImageCheckBox.setImageResource(R.mipmap.g);
                GradientDrawable drawableCheckBg = new GradientDrawable();
                drawableCheckBg.setShape(GradientDrawable.OVAL);
                drawableCheckBg.setColor(Color.parseColor("#ef8671"));
                mViewCheckBoxBg.setBackground(drawableCheckBg);
                LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgSelectSize, mIntCheckBoxBgSelectSize,
                        null);
            }
            mBooleanHasSelectCheckBox = !mBooleanHasSelectCheckBox;
        } else if (v.getId() == R.id.ll_lijikaitong) {
            // The WeChat client check comes first, because both login and payment go through it.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            // Does nothing unless the selected index points into a loaded, non-empty list.
            if (mIntSelectIndex >= 0 && mListWares != null && mListWares.size() > 0 && mListWares.size() > mIntSelectIndex) {
                // A user not logged in sees the login overlay and the tap ends; after login the
                // overlay is cleared and VIP status reloaded, and the user must tap again to pay.
                if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                    FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                        @Override
                        public void onBindOrLoginResult(UserAccountBean bean) {
                            mFrameFloat.setVisibility(View.GONE);
                            mFrameFloat.removeAllViews();
                            getUserVipData();
                        }
                    });
                    return;
                }
                final VipWaresBean.ItemsBean itemsBean = mListWares.get(mIntSelectIndex);
                if (itemsBean == null) {
                    return;
                }
                String canbuy = itemsBean.getCanbuy();
                // Only canbuy "0" blocks payment, showing the decoded buy message if present; any
                // other value, null included, goes on to the order request.
                if ("0".equals(canbuy)) {
                    String buymsg = itemsBean.getBuymsg();
                    if (!TextUtils.isEmpty(buymsg)) {
                        ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                    }
                    return;
                }

                // Wraps order creation so it can run either directly or from the confirmation
                // overlay's button.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Repeat runs, say from tapping the overlay button twice, return here
                        // while an order request is in flight or within its 3-second cooldown.
                        if (isCreateOrder) {
                            return;
                        }
                        isCreateOrder = true;
                        HashMap<String, String> param = new HashMap<>();
                        // Only the tier id is sent; price and name are used here just for the
                        // confirmation text.
                        param.put("waresid", itemsBean.getWaresid());
                        HttpUtil.getInstance().postFormRequest(CzVipActivity.this,
                                "https://app.gamehost.example//miniapp/com/vip/pay/wx/createOrder.ashx", param,
                                "", new HttpUtil.DataCallBack() {
                                    @Override
                                    public void requestSuccess(String result) throws Exception {
                                        // The reset is scheduled before any parsing, so even an
                                        // empty or rejected reply clears the guard 3 seconds
                                        // later; if the screen finishes first the reset is removed
                                        // with the other callbacks.
                                        if (mHandler != null) {
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isCreateOrder = false;
                                                }
                                            }, 3000);
                                        }
                                        if (TextUtils.isEmpty(result)) {
                                            return;
                                        }
                                        WxPayCreateOrderBean wxPayCreateOrderBean = mGson.fromJson(result, WxPayCreateOrderBean.class);
                                        if (wxPayCreateOrderBean == null) {
                                            return;
                                        }
                                        int status = wxPayCreateOrderBean.getStatus();
                                        if (status == 0) {
                                            WxPayCreateOrderBean.OrderDataBean orderData = wxPayCreateOrderBean.getOrderData();
                                            if (orderData == null) {
                                                return;
                                            }

                                            String appid = orderData.getAppid();
                                            String partnerid = orderData.getPartnerid();
                                            String prepayid = orderData.getPrepayid();
                                            String packagevalue = orderData.getPackagevalue();
                                            String noncestr = orderData.getNoncestr();
                                            String timestamp = orderData.getTimestamp();
                                            String sign = orderData.getSign();
                                            String orderid = orderData.getOrderid();

                                            // All eight order fields must be non-empty; if any is
                                            // missing the payment is dropped silently, with no
                                            // error shown.
                                            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(packagevalue) ||
                                                    TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp) ||
                                                    TextUtils.isEmpty(sign) || TextUtils.isEmpty(orderid)) {
                                                return;
                                            }

                                            // The API object is created and registered with the
                                            // appid from the order, so the payment uses the id the
                                            // server returned.
                                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(CzVipActivity.this, appid, false);
                                            iwxapi.registerApp(appid);

                                            PayReq payReq = new PayReq();
                                            payReq.appId = appid;
                                            payReq.partnerId = partnerid;
                                            // prepayid, packagevalue and sign arrive URL-encoded
                                            // and are decoded before being sent; the other fields
                                            // are used as received, and the order id rides along
                                            // in extData.
                                            payReq.prepayId = URLDecoder.decode(prepayid);
                                            payReq.packageValue = URLDecoder.decode(packagevalue);
                                            payReq.nonceStr = noncestr;
                                            payReq.timeStamp = timestamp;
                                            payReq.sign = URLDecoder.decode(sign);
                                            payReq.extData = orderid;
                                            iwxapi.sendReq(payReq);

                                            // The success callback lives on IndexActivity, which
                                            // receives the payment result; with no IndexActivity
                                            // running, the request is still sent but this screen
                                            // is never told of success.
                                            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                                            if (activity != null) {
                                                ((IndexActivity) activity).setiOnPaySuccess(new IOnPaySuccess() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // On success the VIP flag is saved locally and the
                                                        // screen returns RESULT_OK with the paysuccess extra
                                                        // set to true, so the caller can react without a new
                                                        // server query.
                                                        SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                                                        ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                                                        Intent intent = new Intent();
                                                        intent.putExtra("paysuccess", true);
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    }
                                                });
                                            }
                                        } else {
                                            // A non-zero status from the order service is handed
                                            // to RequestFailStausUtil, and the guard is still
                                            // released by the delayed reset scheduled above.
                                            RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                                        }
                                    }

                                    @Override
                                    public void requestFailure(Request request, IOException e) {
                                        // A network failure clears the guard at once, so the user
                                        // can retry without waiting.
                                        isCreateOrder = false;
                                    }
                                });
                    }
                };

                // With confirmation on, the agreement checkbox must be ticked, and the user then
                // confirms the decoded price and tier name in an overlay; empty values are shown
                // as blank text.
                if ("1".equals(mStringShow_pay_confirm)) {
                    if (!mBooleanHasSelectCheckBox) {
                        ToastUtils.showShortToast("请先同意会员服务协议");
                        return;
                    }
                    String nprice = itemsBean.getNprice();
                    if (TextUtils.isEmpty(nprice)) {
                        nprice = "";
                    } else {
                        nprice = URLDecoder.decode(nprice);
                    }
                    String waresname = itemsBean.getWaresname();
                    if (TextUtils.isEmpty(waresname)) {
                        waresname = "";
                    } else {
                        waresname = URLDecoder.decode(waresname);
                    }
                    FloatShowUtil.showConfirmPayFloat(this, mFrameFloat, nprice, waresname, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... objects) {
                            payRunnable.run();
                        }
                    });
                } else {
                    // With confirmation off, the order request starts as soon as the checks above
                    // pass.
                    payRunnable.run();
                }
            }
        }
    }
}
