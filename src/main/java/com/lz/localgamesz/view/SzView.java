/*
 * Draws a nonogram-style board: a grid of cells, plus a clue label above each column and left of
 * each row that lists the run lengths of the cells marked 1 in the level data. setSzData must run
 * first. It sizes the view, reuses pooled cell and clue views, computes each clue's run list, and
 * wires the start button and the hint clicks. After start, onTouchEvent turns a drag along one row
 * or column into fill, mark-empty or clear on that strip, re-checks the touched lines and pushes a
 * snapshot of every cell status. cheXiao pops those snapshots, chongZhi clears the board, and a
 * parent GameView is told when every clue is met.
 */
package com.lz.localgamesz.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.TiLiUtil;
import com.lz.localgamesz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SzView extends FrameLayout {
    /**
     * Set by setSzData. Every cell lookup in this class uses the row-major index row * mIntCols +
     * col into mListCurrentLevelGrids.
     */
    private int mIntRows;
    private int mIntCols;
    /**
     * The move indices the count bubble was last placed for. The bubble's text and position are
     * recomputed only when the current move index differs from these. Both are reset to 0 when the
     * finger lifts.
     */
    private int mIntLastMoveColIndex;
    private int mIntLastMoveRowIndex;
    /**
     * One of the ACTION_* constants. onTouchEvent ignores touches while it is ACTION_TI_SHI, and
     * the clue click listeners act only in that mode.
     */
    private int mIntAction;
    /**
     * Clue labels highlighted during the current drag. Each move restores their normal look
     * through setStatus(status) before it highlights new ones, and lifting the finger nulls them.
     */
    private TargetText mTargetTextLastLightCol;
    private TargetText mTargetTextLastLightRow;
    /**
     * Cell the drag started on, clamped to 0..mIntCols-1 and 0..mIntRows-1. Together with the move
     * indices below, it bounds the strip that gets committed on ACTION_UP.
     */
    private int mIntPointDownColIndex;
    private int mIntPointDownRowIndex;
    private int mIntPointMoveColIndex;
    private int mIntPointMoveRowIndex;
    /**
     * Raw down position. Comparing it with later move positions decides whether the drag is locked
     * to a column or to a row.
     */
    private Point mPointActionDown = new Point();
    private Point mPointActionMove = new Point();
    /**
     * All sizes below are pixels from scaleSize. Java runs these initializers after the
     * FrameLayout constructor has returned, so getContext() inside scaleSize already has a value.
     */
    private int mIntLeftMargin = scaleSize(4);//外边距
    private int mIntRightMargin = scaleSize(4);//外边距
    private int mIntTargetAndSzMargin = scaleSize(3);//目标数字与数独间距
    private int mIntNormalLineWidth = scaleSize(1);//数独普通线线宽
    private int mIntBlodLineWidth = scaleSize(2);//数独加粗线线宽
    private int mIntTouchViewKuangWidth = scaleSize(2);//点击确定的框框宽度
    /**
     * Two stacked backgrounds of grid size. The outer one is visible only as the bold outer
     * border. The inner one, inset by one bold width on each side, shows through the gaps between
     * cells as the thin lines.
     */
    private View mViewBgBlod;
    private View mViewBgNormal;
    /**
     * Cells of the current level in row-major order. These are the first rows * cols entries of
     * the pool in mListAllCanRecyclerGrids.
     */
    private List<Grid> mListCurrentLevelGrids;
    private View mViewTouch;
    /**
     * Cells inside the strip as of the previous move event. Comparing this list with
     * mListEveryMoveGris finds the cells that dropped out of the strip, so their stored look can
     * be restored.
     */
    private List<Grid> mListMoveGris;
    /**
     * True while a drag or a hint click is being processed. cheXiao, chongZhi and further hint
     * clicks return early while it is set.
     */
    private boolean mBoleanIsTouch;
    /**
     * View size in pixels. Touch coordinates are clamped into 0..mIntViewWidth and
     * 0..mIntViewHeight before any index math.
     */
    private int mIntViewHeight;
    private int mIntViewWidth;
    private TextView mTextCurrentSelectGridsCnt;
    private List<Grid> mListEveryMoveGris;//每次移动时无论是否已经选中的都存起来
    /**
     * The start button is shown when TiLiUtil.hasTili returns true. Otherwise mViewStartBg is
     * shown in its place, inside the same overlay.
     */
    private TextView mTextStartBtn;
    private View mViewStartBg;
    /**
     * The width left over after the grid. It is used both as the width of the row-clue band and as
     * the height of the column-clue band, so the top-left corner is a square.
     */
    private int mIntTargetTextWidth;//目标数字区域的宽度
    /**
     * Each clue label is 4 scaled units shorter than a cell, so it sits centered within its cell
     * pitch.
     */
    private int mIntTargetTextHeight;//目标数字的高度
    private View mViewStartBtnArea;
    /**
     * While false, touches are swallowed and undo and reset do nothing. In that state setSzData
     * also adds the start overlay and gives the clues their muted pre-start look.
     */
    private boolean mBooleanHasClickStartBtn;
    /**
     * The middle bold lines exist only for an even row or column count. Every layout formula then
     * adds (bold - normal) pixels for the cells past the midpoint.
     */
    private View mViewBlodLineH;
    private View mViewBlodLineV;
    /**
     * Set true at the end of setSzData and false once every clue is RIGHT. This freezes the board
     * after a pass.
     */
    private boolean mBooleanCanTouchView;//停留在通关界面或游戏未开始时不能点
    public static final int ACTION_FILL_COLOR = 0;//填色
    public static final int ACTION_BIAO_EMPTY = 1;//标记为空
    public static final int ACTION_TI_SHI = 3;//提示

    /**
     * 设置当前的操作模式
     * @param action 模式 （如：填色、标记空）
     */
    public void setActionMode(int action){
        // In hint mode every clue label gets the hint background. Leaving hint mode re-applies
        // each clue's own status style.
        mIntAction=action;
        // The clue list is null until setSzData has run once, so switching modes before that only
        // stores the mode.
        if(mListCurrentLevelTargetText!=null&&mListCurrentLevelTargetText.size()>0){
            for (TargetText targetText : mListCurrentLevelTargetText) {
                if(mIntAction==ACTION_TI_SHI){
                    GradientDrawable gradientDrawable;
                    // Reuses the existing background drawable when there is one. The cast expects
                    // the GradientDrawable that this class sets on every clue.
                    if(targetText.tvTarget.getBackground()==null){
                        gradientDrawable=new GradientDrawable();
                    }else{
                        gradientDrawable= (GradientDrawable) targetText.tvTarget.getBackground();
                    }
                    gradientDrawable.setColor(Color.parseColor("#fff3ec"));
                    gradientDrawable.setCornerRadius(scaleSize(2));
                    gradientDrawable.setStroke(scaleSize(1),Color.parseColor("#f1c8a0"));
                    targetText.tvTarget.setBackground(gradientDrawable);
                }else{
                    targetText.setStatus(targetText.status);
                }
            }
        }
    }

    /**
     * Must be set before setSzData to skip the start overlay. setSzData reads this flag to choose
     * between the overlay and the live clue style.
     */
    public void setmBooleanHasClickStartBtn(boolean mBooleanHasClickStartBtn){
        this.mBooleanHasClickStartBtn=mBooleanHasClickStartBtn;
    }

    public boolean ismBooleanHasClickStartBtn(){
        return mBooleanHasClickStartBtn;
    }

    /**
     * The constructors only chain to FrameLayout. All children are built later by setSzData.
     */
    public SzView(@NonNull Context context) {
        this(context, null);
    }

    public SzView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SzView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Side length of one square cell in pixels, computed in setSzData from the grid's fixed total
     * width.
     */
    private int mIntGirdSize;//数独格子的大小

    /**
     * 设置数据加载布局
     * @param rows 数独 格子 行数
     * @param cols 数独 格子 列数
     * @param allGrids 关卡数据（1表示该格子需要填色，0表示不需要填色）
     * @param gameMode 游戏模式
     */
    public void setSzData(int rows, int cols, List<List<Integer>> allGrids, String gameMode, int tlNum, int tlZs, int tlResetDay) {
        // Invalid input leaves the previous board untouched. Only the number of rows is checked
        // here; rows of the wrong length are skipped later, while the clues are built.
        if(rows<=0||cols<=0||allGrids==null||allGrids.size()!=rows){
            return;
        }
        this.mIntRows = rows;
        this.mIntCols = cols;
        // The grid width scaleSize(305), minus its line widths, is shared among the columns. If
        // scaleSize returned its argument unchanged, 5 columns give (305-4-4)/5 = 59 and 6 columns
        // give (305-6-4)/6 = 49. An even count has a third bold line in the middle, so it has one
        // fewer thin line.
        if(mIntCols%2==0){
            mIntGirdSize = (scaleSize(305)-mIntBlodLineWidth*3 - (mIntCols - 2) * mIntNormalLineWidth) / mIntCols;
        }else{
            mIntGirdSize = (scaleSize(305)-mIntBlodLineWidth*2 - (mIntCols - 1) * mIntNormalLineWidth) / mIntCols;
        }
        int allGridsW;
        int allGridsH;
        // Rebuilds the exact grid width from the rounded cell size, which can come out slightly
        // under 305. With 5 columns: 59*5 + 2*2 + 4*1 = 303. With 6 columns: 49*6 + 3*2 + 4*1 =
        // 304.
        if(mIntCols%2==0){
            allGridsW = mIntGirdSize * mIntCols + mIntBlodLineWidth*3+(mIntCols - 2) * mIntNormalLineWidth;
        }else{
            allGridsW = mIntGirdSize * mIntCols + mIntBlodLineWidth*2+(mIntCols - 1) * mIntNormalLineWidth;
        }
        if(mIntRows%2==0){
            allGridsH = mIntGirdSize * mIntRows + mIntBlodLineWidth*3+(mIntRows - 2) * mIntNormalLineWidth;
        }else{
            allGridsH = mIntGirdSize * mIntRows + mIntBlodLineWidth*2+(mIntRows - 1) * mIntNormalLineWidth;
        }

        // The row-clue band takes whatever remains of scaleSize(375). With 5 columns and identity
        // scaling: 375 - 4 - 4 - 3 - 303 = 61.
        mIntTargetTextWidth = scaleSize(375)-mIntLeftMargin-mIntRightMargin -mIntTargetAndSzMargin-allGridsW;//目标数字宽度
        mIntTargetTextHeight = mIntGirdSize - scaleSize(4);  //目标数字高度
        // This sum cancels back to scaleSize(375) for any column count. Only the split between
        // clue band and grid changes.
        mIntViewWidth = mIntLeftMargin + mIntTargetTextWidth + mIntRightMargin + mIntTargetAndSzMargin + allGridsW;
        // Height is the column-clue band plus margin plus grid. For 5 rows: 61 + 3 + 303 = 367.
        mIntViewHeight = mIntTargetTextWidth + mIntTargetAndSzMargin + allGridsH;
        // Detaches every child, including pooled cells and clue labels. They are re-added below,
        // so nothing from the previous level stays on screen.
        removeAllViews();

        //更新游戏区域大小
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = mIntViewWidth;
        layoutParams.height = mIntViewHeight;
        if(layoutParams instanceof LinearLayout.LayoutParams){
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        }else if(layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams) layoutParams).gravity=Gravity.CENTER_HORIZONTAL;
        }
        setLayoutParams(layoutParams);

        //添加数独背景加粗线
        if (mViewBgBlod == null) {
            mViewBgBlod = new View(getContext());
        }
        // A view can have only one parent, so each reused view is detached from wherever it is
        // before addView.
        ViewParent parentViewBlod = mViewBgBlod.getParent();
        if (parentViewBlod != null) {
            ((ViewGroup) parentViewBlod).removeView(mViewBgBlod);
        }
        mViewBgBlod.setBackgroundColor(Color.parseColor("#7aa3bd"));
        int bgViewWidth;
        int bgViewHeight;
        bgViewWidth = allGridsW;
        bgViewHeight = allGridsH;
        // Both backgrounds are aligned to the bottom-right with the same right margin as the
        // board. They therefore line up with the cells, which are placed from the left using
        // mIntViewWidth arithmetic.
        FrameLayout.LayoutParams layoutParamsBg = new FrameLayout.LayoutParams(bgViewWidth, bgViewHeight);
        layoutParamsBg.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParamsBg.rightMargin = mIntRightMargin;
        addView(mViewBgBlod, layoutParamsBg);

        if (mViewBgNormal == null) {
            mViewBgNormal = new View(getContext());
        }
        ViewParent parentViewBgNormal = mViewBgNormal.getParent();
        if (parentViewBgNormal != null) {
            ((ViewGroup) parentViewBgNormal).removeView(mViewBgNormal);
        }
        mViewBgNormal.setBackgroundColor(Color.parseColor("#bacedb"));
        // The inner background is smaller by two bold widths and is offset by one bold width from
        // the right and bottom. This leaves a bold-colored frame of exactly mIntBlodLineWidth
        // around it.
        bgViewWidth = allGridsW - mIntBlodLineWidth*2;
        bgViewHeight = allGridsH - mIntBlodLineWidth*2;
        FrameLayout.LayoutParams layoutParamsBgNormal = new FrameLayout.LayoutParams(bgViewWidth, bgViewHeight);
        layoutParamsBgNormal.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParamsBgNormal.rightMargin = mIntRightMargin+mIntBlodLineWidth;
        layoutParamsBgNormal.bottomMargin = mIntBlodLineWidth;
        addView(mViewBgNormal, layoutParamsBgNormal);

        //添加数独格子
        if(mListCanCheXiaoData ==null){
            // Each new level starts with an empty undo history.
            mListCanCheXiaoData =new ArrayList<>();
        }
        if(mListCanCheXiaoData!=null){
            mListCanCheXiaoData.clear();
        }
        if(mListAllCanRecyclerGrids==null){
            mListAllCanRecyclerGrids=new ArrayList<>();
        }
        if (mListCurrentLevelGrids == null) {
            mListCurrentLevelGrids = new ArrayList<>();
        }
        mListCurrentLevelGrids.clear();
        int allGridCnt = rows * cols;
        // Index i maps to row i / cols and column i % cols. Pool entries are reused by position,
        // and the pool only grows, so a smaller level leaves its extra entries unused.
        for (int i = 0; i < allGridCnt; i++) {
            Grid grid;
            if(i<mListAllCanRecyclerGrids.size()){//可回收利用
                grid=mListAllCanRecyclerGrids.get(i);
            }else{
                grid = new Grid();
                grid.gridView = View.inflate(getContext(), R.layout.view_gird, null);
                mListAllCanRecyclerGrids.add(grid);
            }
            ViewParent parentLevelGrid = grid.gridView.getParent();
            if (parentLevelGrid != null && parentLevelGrid instanceof ViewGroup) {
                ((ViewGroup) parentLevelGrid).removeView(grid.gridView);
            }
            mListCurrentLevelGrids.add(grid);
            // Resetting to CLEAR stops a reused cell from keeping the fill or mark of the previous
            // level.
            grid.setStatus(Grid.STATUS_CLEAR);

            FrameLayout.LayoutParams layoutParamsGird = new FrameLayout.LayoutParams(mIntGirdSize, mIntGirdSize);
            // With 6 columns, identity scaling and a 60-px clue band, the board starts at x = 4 +
            // 60 + 3 = 67. Column 2 sits at 67 + 2 + 2*50 = 169. Column 3 sits at 67 + 2 + 3*50 +
            // (2-1) = 220, just past the middle bold line.
            int col = i % cols;
            int row = i / cols;
            // For even counts the right half is shifted by the extra (bold - normal) pixels of the
            // middle line. For odd counts every gap is a thin line.
            if(mIntCols%2==0){
                if (col < cols / 2) {
                    layoutParamsGird.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ col * (mIntGirdSize + mIntNormalLineWidth);
                } else {
                    layoutParamsGird.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ col * (mIntGirdSize + mIntNormalLineWidth)+(mIntBlodLineWidth-mIntNormalLineWidth);
                }
            }else{
                layoutParamsGird.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ col * (mIntGirdSize + mIntNormalLineWidth);
            }

            // Rows follow the same rule as columns. Rows in the lower half of an even count shift
            // down by (bold - normal) pixels.
            if(mIntRows%2==0){
                if (row < rows / 2) {
                    layoutParamsGird.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ row * (mIntGirdSize + mIntNormalLineWidth);
                } else {
                    layoutParamsGird.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ row * (mIntGirdSize + mIntNormalLineWidth)+(mIntBlodLineWidth-mIntNormalLineWidth);
                }
            }else{
                layoutParamsGird.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ row * (mIntGirdSize + mIntNormalLineWidth);
            }
            addView(grid.gridView, layoutParamsGird);
        }

        //添加竖向加粗线
        if(mIntCols%2==0){
            if (mViewBlodLineV == null) {
                mViewBlodLineV = new View(getContext());
            }
            ViewParent parentLineV = mViewBlodLineV.getParent();
            if (parentLineV != null) {
                ((ViewGroup) parentLineV).removeView(mViewBlodLineV);
            }
            mViewBlodLineV.setBackgroundColor(Color.parseColor("#7aa3bd"));
            // The line spans the full grid height, so it runs over the outer border and joins it.
            FrameLayout.LayoutParams layoutParamsLineV = new FrameLayout.LayoutParams(mIntBlodLineWidth, allGridsH);
            layoutParamsLineV.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin;
            layoutParamsLineV.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+
                    (mIntCols/2)*mIntGirdSize+(mIntCols/2-1)*mIntNormalLineWidth;
            addView(mViewBlodLineV, layoutParamsLineV);
        }

        //添加横向加粗线
        if(mIntRows%2==0){
            if (mViewBlodLineH == null) {
                mViewBlodLineH = new View(getContext());
            }
            ViewParent parentLineH = mViewBlodLineH.getParent();
            if (parentLineH != null) {
                ((ViewGroup) parentLineH).removeView(mViewBlodLineH);
            }
            mViewBlodLineH.setBackgroundColor(Color.parseColor("#7aa3bd"));
            // The horizontal bold line spans the full grid width and sits between rows rows/2 - 1
            // and rows/2, mirroring the vertical one.
            FrameLayout.LayoutParams layoutParamsLineH = new FrameLayout.LayoutParams(allGridsW,mIntBlodLineWidth);
            layoutParamsLineH.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+
                    (mIntRows/2)*mIntGirdSize+(mIntRows/2-1)*mIntNormalLineWidth;
            layoutParamsLineH.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin;
            addView(mViewBlodLineH, layoutParamsLineH);
        }

        //添加数独七小关游戏区域开始按钮
        if(!mBooleanHasClickStartBtn){
            if(mViewStartBtnArea==null){
                mViewStartBtnArea=View.inflate(getContext(),R.layout.view_start_area,null);
            }
            ViewParent parentViewStartBtnArea = mViewStartBtnArea.getParent();
            if (parentViewStartBtnArea != null) {
                ((ViewGroup) parentViewStartBtnArea).removeView(mViewStartBtnArea);
            }
            FrameLayout.LayoutParams layoutParamsStartArea = new FrameLayout.LayoutParams(allGridsW, allGridsH);
            layoutParamsStartArea.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParamsStartArea.rightMargin = mIntRightMargin;
            addView(mViewStartBtnArea, layoutParamsStartArea);
            // The overlay view is inflated once and kept. Its child lookups and the button style
            // are redone on each call, and the button is forced to scaleSize(107) square.
            mTextStartBtn= mViewStartBtnArea.findViewById(R.id.tv_start_btn);
            GradientDrawable gradientDrawable=new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(Color.parseColor("#62869d"));
            gradientDrawable.setStroke(scaleSize(8),Color.parseColor("#ffffff"));
            mTextStartBtn.setBackground(gradientDrawable);
            LayoutParamsUtil.setFrameLayoutParams(mTextStartBtn, scaleSize(107),scaleSize(107),null);
            mViewStartBg=mViewStartBtnArea.findViewById(R.id.view_start_bg);
            mTextStartBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing after a pass, and also before setSzData has finished, since
                    // mBooleanCanTouchView is set true only at its end.
                    if(!mBooleanCanTouchView){//通关了
                        return;
                    }
                    mViewStartBtnArea.setVisibility(GONE);
                    //开始游戏
                    for(TargetText targetText:mListCurrentLevelTargetText){
                        targetText.setStatus(targetText.status);
                    }
                    // Only a direct parent of type GameView is notified. In any other parent the
                    // game starts without the mode switch or the bottom start call.
                    if(getParent()!=null&&getParent() instanceof GameView){
                        GameView gameView= (GameView) getParent();
                        gameView.setActionMode(ACTION_FILL_COLOR);
                        gameView.showBottomStart();
                    }
                    // TiLiUtil.cutTili runs once per successful click, before the flag is set. The
                    // overlay is already hidden, so a second click cannot reach this line.
                    TiLiUtil.cutTili(getContext(),gameMode,tlZs);//开始扣减体力
                    mBooleanHasClickStartBtn=true;
                }
            });
        }

        //添加目标数字区域
        if(mListAllCanRecyclerTargetText==null){
            mListAllCanRecyclerTargetText=new ArrayList<>();
        }
        if (mListCurrentLevelTargetText == null) {
            mListCurrentLevelTargetText = new ArrayList<>();
        }
        mListCurrentLevelTargetText.clear();
        // Clue list layout: indices 0..cols-1 are column clues, left to right, and index cols + r
        // is the clue for row r. Every check below relies on this split.
        int allTargetTextCnt = cols + rows;
        for (int i = 0; i < allTargetTextCnt; i++) {
            TargetText targetText;
            if(i<mListAllCanRecyclerTargetText.size()){
                targetText=mListAllCanRecyclerTargetText.get(i);
            }else{
                targetText=new TargetText();
                targetText.targetList=new ArrayList<>();
                targetText.tvTarget = new TextView(getContext());
                mListAllCanRecyclerTargetText.add(targetText);
            }
            ViewParent parentTextTarget = targetText.tvTarget.getParent();
            if (parentTextTarget != null && parentTextTarget instanceof ViewGroup) {
                ((ViewGroup) parentTextTarget).removeView(targetText.tvTarget);
            }
            // The run list is rebuilt from scratch for every level, because the label object may
            // be reused from the pool.
            targetText.targetList.clear();
            mListCurrentLevelTargetText.add(targetText);
            FrameLayout.LayoutParams layoutParamsTarget;
            if (i < cols) {//上面的目标数字
                // Column labels are laid out sideways: their width is the label height and their
                // height is the band height. The text stacks runs vertically and is aligned to the
                // bottom, next to the grid.
                layoutParamsTarget = new FrameLayout.LayoutParams(mIntTargetTextHeight, mIntTargetTextWidth);
                layoutParamsTarget.topMargin = 0;
                layoutParamsTarget.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ i * (mIntGirdSize + mIntNormalLineWidth)+(mIntGirdSize-mIntTargetTextHeight)/2;
                targetText.tvTarget.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                String tips = "";
                int mustSelectCnt = 0;
                int rowCnt=0;
                // Scans the column top to bottom and records each run of 1s when a 0 ends it.
                // Column values 1,1,0,1,0 give targetList [2,1] and text "2\n1".
                for (int row = 0; row < allGrids.size(); row++) {
                    List<Integer> everyRows = allGrids.get(row);
                    // A row of the wrong length is skipped. It neither adds to the current run nor
                    // ends it.
                    if (everyRows == null || everyRows.size() != cols) {
                        continue;
                    }
                    if (everyRows.get(i) == 1) {
                        mustSelectCnt++;
                    } else {
                        if (mustSelectCnt > 0) {
                            targetText.targetList.add(mustSelectCnt);
                            tips += (mustSelectCnt + "\n");
                            rowCnt++;
                        }
                        mustSelectCnt = 0;
                    }
                }
                // A run that reaches the last row has no 0 after it, so it is flushed here.
                if (mustSelectCnt > 0) {
                    rowCnt++;
                    targetText.targetList.add(mustSelectCnt);
                    tips += (mustSelectCnt + "\n");
                }
                if(!TextUtils.isEmpty(tips)){
                    // Removes the trailing newline. An all-zero column keeps an empty text and an
                    // empty targetList.
                    tips=tips.substring(0,tips.length()-1);
                }
                targetText.tvTarget.setText(tips);
                // The label gets one line per run, so a column with no runs gets zero lines.
                targetText.tvTarget.setLines(rowCnt);

                final int finalI = i;
                targetText.tvTarget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Column hints work only in hint mode and only while no other touch or
                        // hint is in progress.
                        if(mIntAction!=ACTION_TI_SHI||mBoleanIsTouch){
                            return;
                        }
                        if(!mBooleanCanTouchView){//通关了
                            return;
                        }
                        mBoleanIsTouch=true;
                        // Reveals the whole column from the level data. Every cell becomes SELECT
                        // or EMPTY, which overwrites whatever the player had there.
                        for(int i=0;i<rows;i++){
                            Grid currentGrid = mListCurrentLevelGrids.get(i * cols + finalI);
                            List<Integer> rowList = allGrids.get(i);
                            if(rowList.get(finalI)==1){
                                currentGrid.setStatus(Grid.STATUS_SELECT);
                            }else{
                                currentGrid.setStatus(Grid.STATUS_EMPTY);
                            }
                        }
                        targetText.setStatus(TargetText.STATUS_RIGHT);

                        // The revealed column crosses every row, so all row clues are re-checked.
                        // The other column clues are left as they were.
                        for (int j = 0; j < rows; j++) {//遍历所有行
                            List<Integer> currentSelectRow = new ArrayList<>();
                            int cnt=0;
                            for (int i = j*mIntCols; i <  j*mIntCols+mIntCols; i++) {//遍历每列
                                Grid grid=mListCurrentLevelGrids.get(i);
                                if(grid.status==Grid.STATUS_SELECT){
                                    cnt++;
                                }else{
                                    if(cnt>0){
                                        currentSelectRow.add(cnt);
                                    }
                                    cnt=0;
                                }
                            }
                            if(cnt>0){
                                currentSelectRow.add(cnt);
                            }
                            //校验当前行是否符合规定
                            TargetText currentTargetText = mListCurrentLevelTargetText.get(mIntCols + j);
                            boolean isRight=true;
                            for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                                int mustValue = currentTargetText.targetList.get(i);
                                if(i<currentSelectRow.size()&&currentSelectRow.get(i)!=mustValue){
                                    isRight=false;
                                }
                            }
                            if(currentSelectRow.size()!=currentTargetText.targetList.size()){
                                isRight=false;
                            }
                            if(isRight){
                                currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                            }else{
                                currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                            }
                        }
                        /******若开启了自动标空******/
                        boolean isOpenAutoBiaoKong = SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong();
                        if (isOpenAutoBiaoKong) {
                            for (int row = 0; row < rows; row++) {//遍历每行
                                TargetText texTarget=mListCurrentLevelTargetText.get(mIntCols + row);
                                // setStatus with the stored status re-applies the clue style. This
                                // also replaces the hint background set by setActionMode.
                                texTarget.setStatus(texTarget.status);
                                if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前行通关了，其他未填色的格子全部标记为空
                                    for (int i = mIntCols*row; i < row*mIntCols+mIntCols; i++) {
                                        Grid grid = mListCurrentLevelGrids.get(i);
                                        if(grid.status!=Grid.STATUS_SELECT){
                                            grid.setStatus(Grid.STATUS_EMPTY);
                                        }
                                    }
                                }
                            }
                            for (int col = 0; col < cols; col++) {//遍历每列
                                TargetText texTarget=mListCurrentLevelTargetText.get(col);
                                texTarget.setStatus(texTarget.status);
                                if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前列通关了，其他未填色的格子全部标记为空
                                    for (int i = 0; i < mIntRows; i++) {
                                        Grid grid = mListCurrentLevelGrids.get(mIntCols*i+col);
                                        if(grid.status!=Grid.STATUS_SELECT){
                                            grid.setStatus(Grid.STATUS_EMPTY);
                                        }
                                    }
                                }
                            }
                        }

                        // The level passes only when every row and column clue is RIGHT.
                        boolean isPassLevel=true;
                        for(TargetText targetText:mListCurrentLevelTargetText){
                            if(targetText.status!=TargetText.STATUS_RIGHT){
                                isPassLevel=false;
                                break;
                            }
                        }

                        // On a pass the parent is notified, the undo history is dropped, touch is
                        // disabled and the method returns before any snapshot is pushed.
                        if(isPassLevel){//全部匹配说明通关了
                            if(getParent()!=null&&getParent() instanceof GameView){
                                ((GameView) getParent()).onPassLevel();
                            }
                            if (mListCanCheXiaoData != null) {
                                mListCanCheXiaoData.clear();
                            }
                            mBoleanIsTouch = false;
                            if(getParent()!=null&&getParent() instanceof GameView){
                                ((GameView) getParent()).setActionMode(ACTION_FILL_COLOR);
                            }
                            mBooleanCanTouchView=false;
                            return;
                        }


                        if (mListCanCheXiaoData == null) {
                            mListCanCheXiaoData = new ArrayList<>();
                        }
                        // Pushes a snapshot of every cell status. cheXiao restores these
                        // snapshots.
                        List<Integer> currentLevelGridsStatus = new ArrayList<>();
                        for (Grid grid : mListCurrentLevelGrids) {
                            currentLevelGridsStatus.add(grid.status);
                        }
                        mListCanCheXiaoData.add(currentLevelGridsStatus);
                        // Releases the hint lock and asks the parent GameView to switch back to
                        // ACTION_FILL_COLOR, so each hint is used once per activation.
                        mBoleanIsTouch = false;
                        if(getParent()!=null&&getParent() instanceof GameView){
                            ((GameView) getParent()).setActionMode(ACTION_FILL_COLOR);
                        }
                    }
                });
            } else {//左边的目标数字
                // Row labels sit in the left band, vertically centered on their row, with text
                // aligned right toward the grid.
                layoutParamsTarget = new FrameLayout.LayoutParams(mIntTargetTextWidth, mIntTargetTextHeight);
                layoutParamsTarget.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ (i - cols) * (mIntGirdSize + mIntNormalLineWidth)+(mIntGirdSize-mIntTargetTextHeight)/2;
                layoutParamsTarget.leftMargin = mIntLeftMargin;
                targetText.tvTarget.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                List<Integer> mustSelected = allGrids.get(i - cols);
                // A row of the wrong length skips everything below for this label. Its text, click
                // listener, sizing and addView are not applied, although it stays in the clue
                // list.
                if (mustSelected == null || mustSelected.size() != cols) {
                    continue;
                }
                String tips = "";
                int mustSelectCnt = 0;
                // Runs are read left to right. The row 1,1,0,1,1,1 gives targetList [2,3] and the
                // text "2 3 ", whose trailing space is kept.
                for (int col = 0; col < mustSelected.size(); col++) {
                    if (mustSelected.get(col) == 1) {
                        mustSelectCnt++;
                    } else {
                        if (mustSelectCnt > 0) {
                            targetText.targetList.add(mustSelectCnt);
                            tips += (mustSelectCnt + " ");
                        }
                        mustSelectCnt = 0;
                    }
                }
                if (mustSelectCnt > 0) {
                    targetText.targetList.add(mustSelectCnt);
                    tips += (mustSelectCnt + " ");
                }
                targetText.tvTarget.setText(tips);

                final int finalI = i;
                targetText.tvTarget.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mIntAction!=ACTION_TI_SHI||mBoleanIsTouch){
                            return;
                        }
                        if(!mBooleanCanTouchView){//通关了
                            return;
                        }
                        mBoleanIsTouch=true;
                        Grid currentGrid;
                        // Reveals the whole row from the level data. finalI - cols is the row
                        // index, because row clues follow the column clues in the list.
                        for(int i=0;i<cols;i++){
                            currentGrid = mListCurrentLevelGrids.get((finalI-cols) * cols + i);
                            List<Integer> rowList = allGrids.get(finalI-cols);
                            if(rowList.get(i)==1){
                                currentGrid.setStatus(Grid.STATUS_SELECT);
                            }else{
                                currentGrid.setStatus(Grid.STATUS_EMPTY);
                            }
                        }
                        targetText.setStatus(TargetText.STATUS_RIGHT);

                        // The revealed row crosses every column, so all column clues are
                        // re-checked. Row clues other than this one keep their status.
                        for (int j = 0; j < cols; j++) {//遍历所有列
                            List<Integer> currentSelectCol = new ArrayList<>();
                            int cnt=0;
                            for (int row = 0; row < mIntRows; row++) {//遍历每行
                                Grid grid=mListCurrentLevelGrids.get(j+row*mIntCols);
                                if(grid.status==Grid.STATUS_SELECT){
                                    cnt++;
                                }else{
                                    if(cnt>0){
                                        currentSelectCol.add(cnt);
                                    }
                                    cnt=0;
                                }
                            }
                            if(cnt>0){
                                currentSelectCol.add(cnt);
                            }
                            //校验当前列是否符合规定
                            TargetText currentTargetText = mListCurrentLevelTargetText.get(j);
                            boolean isRight=true;
                            for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                                int mustValue = currentTargetText.targetList.get(i);
                                if(i<currentSelectCol.size()&&currentSelectCol.get(i)!=mustValue){
                                    isRight=false;
                                }
                            }
                            if(currentSelectCol.size()!=currentTargetText.targetList.size()){
                                isRight=false;
                            }
                            if(isRight){
                                currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                            }else{
                                currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                            }
                        }
                        /******若开启了自动标空******/
                        boolean isOpenAutoBiaoKong = SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong();
                        if (isOpenAutoBiaoKong) {
                            for (int row2 = 0; row2 < rows; row2++) {//遍历每行
                                TargetText texTarget=mListCurrentLevelTargetText.get(mIntCols + row2);
                                texTarget.setStatus(texTarget.status);
                                if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前行通关了，其他未填色的格子全部标记为空
                                    for (int i = mIntCols*row2; i < row2*mIntCols+mIntCols; i++) {
                                        Grid grid = mListCurrentLevelGrids.get(i);
                                        if(grid.status!=Grid.STATUS_SELECT){
                                            grid.setStatus(Grid.STATUS_EMPTY);
                                        }
                                    }
                                }
                            }
                            for (int col2 = 0; col2 < cols; col2++) {//遍历每列
                                TargetText texTarget=mListCurrentLevelTargetText.get(col2);
                                texTarget.setStatus(texTarget.status);
                                if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前列通关了，其他未填色的格子全部标记为空
                                    for (int i = 0; i < mIntRows; i++) {
                                        Grid grid = mListCurrentLevelGrids.get(mIntCols*i+col2);
                                        if(grid.status!=Grid.STATUS_SELECT){
                                            grid.setStatus(Grid.STATUS_EMPTY);
                                        }
                                    }
                                }
                            }
                        }
                        boolean isPassLevel=true;
                        for(TargetText targetText:mListCurrentLevelTargetText){
                            if(targetText.status!=TargetText.STATUS_RIGHT){
                                isPassLevel=false;
                                break;
                            }
                        }

                        if(isPassLevel){//全部匹配说明通关了
                            if(getParent()!=null&&getParent() instanceof GameView){
                                ((GameView) getParent()).onPassLevel();
                            }
                            if (mListCanCheXiaoData != null) {
                                mListCanCheXiaoData.clear();
                            }
                            mBoleanIsTouch = false;
                            if(getParent()!=null&&getParent() instanceof GameView){
                                ((GameView) getParent()).setActionMode(ACTION_FILL_COLOR);
                            }
                            mBooleanCanTouchView=false;
                            return;
                        }


                        if (mListCanCheXiaoData == null) {
                            mListCanCheXiaoData = new ArrayList<>();
                        }
                        List<Integer> currentLevelGridsStatus = new ArrayList<>();
                        for (Grid grid : mListCurrentLevelGrids) {
                            currentLevelGridsStatus.add(grid.status);
                        }
                        mListCanCheXiaoData.add(currentLevelGridsStatus);
                        mBoleanIsTouch = false;
                        if(getParent()!=null&&getParent() instanceof GameView){
                            ((GameView) getParent()).setActionMode(ACTION_FILL_COLOR);
                        }
                    }
                });
            }
            // The text starts at scaleSize(15) px and auto-shrinks uniformly in 1-px steps, down
            // to 8 px, to fit the label's fixed size.
            targetText.tvTarget.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(15));
            targetText.tvTarget.setIncludeFontPadding(false);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(targetText.tvTarget, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(targetText.tvTarget, 8, scaleSize(15), 1, TypedValue.COMPLEX_UNIT_PX);
            // Before the start button is clicked, clues get a muted pre-start look with status
            // NORMAL, or RIGHT for a line with no filled cell, which is met from the start.
            // Afterwards they get that status style directly.
            if (!mBooleanHasClickStartBtn) {
                // Assigns the status field directly, so the status is known without setStatus
                // applying its style. The muted style below is shown until the start button is
                // clicked.
                targetText.status = targetText.startStatus();
                GradientDrawable gradientDrawable;
                if (targetText.tvTarget.getBackground() == null) {
                    gradientDrawable = new GradientDrawable();
                } else {
                    gradientDrawable = (GradientDrawable) targetText.tvTarget.getBackground();
                }
                targetText.tvTarget.setTextColor(Color.parseColor("#8c9aa9"));
                gradientDrawable.setColor(Color.parseColor("#e1ecf3"));
                gradientDrawable.setCornerRadius(scaleSize(2));
                gradientDrawable.setStroke(scaleSize(1), Color.parseColor("#c0d0da"));
                targetText.tvTarget.setBackground(gradientDrawable);
            } else {
                targetText.setStatus(targetText.startStatus());
            }
            addView(targetText.tvTarget, layoutParamsTarget);
        }

        // Each level starts in fill mode, whatever mode the previous level ended in.
        mIntAction = ACTION_FILL_COLOR;
        if (!mBooleanHasClickStartBtn) {
            mViewStartBtnArea.setVisibility(VISIBLE);
            // TiLiUtil.hasTili decides whether the start button or mViewStartBg is shown inside
            // the overlay.
            if(TiLiUtil.hasTili(getContext(),gameMode,tlNum,tlZs,tlResetDay)){
                mViewStartBg.setVisibility(GONE);
                mTextStartBtn.setVisibility(VISIBLE);
            }else{
                mViewStartBg.setVisibility(VISIBLE);
                mTextStartBtn.setVisibility(GONE);
            }
        } else {
            mViewStartBtnArea.setVisibility(GONE);
        }
        // Touch is enabled last, after all children and clues are ready.
        mBooleanCanTouchView=true;
    }

    /**
     * 弹出数独七小关信息框能够点击开始游戏时使用
     */
    public void showStartBtn(){
        // Shows the button even when hasTili was false at setup. The overlay must already exist,
        // so this has an effect only after a setSzData call that built it.
        if(mViewStartBtnArea!=null&&mViewStartBg!=null&&mTextStartBtn!=null){
            mViewStartBtnArea.setVisibility(VISIBLE);
            mViewStartBg.setVisibility(GONE);
            mTextStartBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Every pixel size in this class goes through ScreenUtils.getFitScreenSizeDp2Px, so all layout
     * math shares one scale.
     */
    private int scaleSize(float size) {
        return ScreenUtils.getFitScreenSizeDp2Px(getContext(), size);
    }

    /**
     * Lets the owner freeze or unfreeze input. onTouchEvent, cheXiao, chongZhi and the clue hints
     * all check this flag.
     */
    public void setTouchEnable(boolean isCanTouchEnable){
        this.mBooleanCanTouchView=isCanTouchEnable;
    }

    public boolean canTouchEnable(){
        return mBooleanCanTouchView;
    }


    public boolean ismBoleanIsTouch(){
        return mBoleanIsTouch;
    }

    /**
     * Views created for any level are kept here and reused by index. The current-level lists are
     * views onto their prefixes.
     */
    private List<Grid> mListAllCanRecyclerGrids;
    private List<TargetText> mListAllCanRecyclerTargetText;
    private List<TargetText> mListCurrentLevelTargetText;
    /**
     * A stack of full cell-status lists, one pushed per committed change. The last entry matches
     * the board on screen.
     */
    private List<List<Integer>> mListCanCheXiaoData;//撤销保存的数据

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every path returns true, so this view consumes the whole gesture even when it ignores
        // it.
        if(!mBooleanHasClickStartBtn){
            return true;
        }
        if (mListCurrentLevelGrids == null || mListCurrentLevelGrids.size() <= 0||!canTouchEnable()) {
            return true;
        }

        if(mIntAction==ACTION_TI_SHI){
            return true;
        }
        // Clamping keeps a drag that leaves the view mapped to the nearest edge cell instead of
        // producing out-of-range indices.
        int pointX = (int) event.getX();
        int pointY = (int) event.getY();
        if (pointX < 0) {
            pointX = 0;
        }
        if (pointX > mIntViewWidth) {
            pointX = mIntViewWidth;
        }
        if (pointY < 0) {
            pointY = 0;
        }
        if (pointY > mIntViewHeight) {
            pointY = mIntViewHeight;
        }
        // Set for every event. A drag that began outside the grid clears it only on ACTION_UP or
        // ACTION_CANCEL.
        mBoleanIsTouch = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event counts only inside the grid area, right of the row-clue band and
                // below the column-clue band. Elsewhere no frame is added, and the later move and
                // up events are dropped.
                if (pointY < mIntViewHeight && pointY > mIntTargetTextWidth + mIntTargetAndSzMargin && pointX < mIntViewWidth - mIntRightMargin && pointX > mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin) {
                    //按下
                    if (mViewTouch == null) {
                        mViewTouch = new View(getContext());
                    }
                    ViewParent parent = mViewTouch.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(mViewTouch);
                    }
                    GradientDrawable gradientDrawable;
                    if (mViewTouch.getBackground() == null) {
                        gradientDrawable = new GradientDrawable();
                    } else {
                        gradientDrawable = (GradientDrawable) mViewTouch.getBackground();
                    }
                    gradientDrawable.setStroke(mIntTouchViewKuangWidth, Color.parseColor("#f08570"));
                    mViewTouch.setBackground(gradientDrawable);
                    FrameLayout.LayoutParams layoutParamsTouch = new FrameLayout.LayoutParams(mIntGirdSize + mIntTouchViewKuangWidth * 2, mIntGirdSize + mIntTouchViewKuangWidth * 2);
                    // With 6 columns (board left 67, pitch 50, midpoint 220), x = 100 gives
                    // (100-69)/50 = 0, and x = 230 gives 3 + (230-220)/50 = 3. Points right of the
                    // midpoint are measured from the first cell after the bold line.
                    if(mIntCols%2==0){
                        if (pointX <= mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin+mIntBlodLineWidth*2+(mIntCols/2)*mIntGirdSize+(mIntCols/2-1)*mIntNormalLineWidth) {
                            mIntPointDownColIndex = (pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                            // Clamps the index into 0..mIntCols-1. This covers points on the outer
                            // border and rounding past the last cell.
                            if (mIntPointDownColIndex >= mIntCols - 1) {
                                mIntPointDownColIndex = mIntCols - 1;
                            }
                            if (mIntPointDownColIndex < 0) {
                                mIntPointDownColIndex = 0;
                            }
                            // The frame is one cell plus a border on each side, so it starts
                            // mIntTouchViewKuangWidth left of the cell.
                            layoutParamsTouch.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownColIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                        } else {
                            mIntPointDownColIndex = mIntCols/2+(pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth*2+(mIntCols/2)*mIntGirdSize+(mIntCols/2-1)*mIntNormalLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                            if (mIntPointDownColIndex >= mIntCols - 1) {
                                mIntPointDownColIndex = mIntCols - 1;
                            }
                            if (mIntPointDownColIndex < 0) {
                                mIntPointDownColIndex = 0;
                            }
                            layoutParamsTouch.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownColIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth+(mIntBlodLineWidth-mIntNormalLineWidth);
                        }
                    }else{
                        mIntPointDownColIndex = (pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        if (mIntPointDownColIndex >= mIntCols - 1) {
                            mIntPointDownColIndex = mIntCols - 1;
                        }
                        if (mIntPointDownColIndex < 0) {
                            mIntPointDownColIndex = 0;
                        }
                        layoutParamsTouch.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownColIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }

                    // Row index and frame top use the same midpoint split as the columns.
                    if(mIntRows%2==0){
                        if (pointY <= mIntTargetTextWidth + mIntTargetAndSzMargin+mIntBlodLineWidth*2+(mIntRows/2)*mIntGirdSize+(mIntRows/2-1)*mIntNormalLineWidth) {
                            mIntPointDownRowIndex = (pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                            if (mIntPointDownRowIndex >= mIntRows - 1) {
                                mIntPointDownRowIndex = mIntRows - 1;
                            }
                            if (mIntPointDownRowIndex < 0) {
                                mIntPointDownRowIndex = 0;
                            }
                            layoutParamsTouch.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownRowIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                        } else {
                            mIntPointDownRowIndex = mIntRows/2+(pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth*2+(mIntRows/2)*mIntGirdSize+(mIntRows/2-1)*mIntNormalLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                            if (mIntPointDownRowIndex >= mIntRows - 1) {
                                mIntPointDownRowIndex = mIntRows - 1;
                            }
                            if (mIntPointDownRowIndex < 0) {
                                mIntPointDownRowIndex = 0;
                            }
                            layoutParamsTouch.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownRowIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth+(mIntBlodLineWidth-mIntNormalLineWidth);
                        }
                    }else{
                        mIntPointDownRowIndex = (pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        if (mIntPointDownRowIndex >= mIntRows - 1) {
                            mIntPointDownRowIndex = mIntRows - 1;
                        }
                        if (mIntPointDownRowIndex < 0) {
                            mIntPointDownRowIndex = 0;
                        }
                        layoutParamsTouch.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth+ mIntPointDownRowIndex * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }

                    addView(mViewTouch, layoutParamsTouch);
                    mPointActionDown.set(pointX, pointY);

                    if(mListMoveGris==null){
                        mListMoveGris=new ArrayList<>();
                    }
                    mListMoveGris.clear();
                    // Previews the start cell by recoloring its views directly. Its status is
                    // untouched until ACTION_UP, so a drag that moves away can restore it.
                    int downGridIndex = mIntPointDownRowIndex * mIntCols + mIntPointDownColIndex;
                    Grid everyGrid;
                    View viewStatusBg;
                    ImageView viewBiaoJiEmpty;
                    if(downGridIndex<mListCurrentLevelGrids.size()){
                        everyGrid = mListCurrentLevelGrids.get(downGridIndex);
                        mListMoveGris.add(everyGrid);
                        viewStatusBg = everyGrid.gridView.findViewById(R.id.view_status_bg);
                        viewBiaoJiEmpty = (ImageView) everyGrid.gridView.findViewById(R.id.iv_biaoji_empty);
                        if (mIntAction == ACTION_FILL_COLOR) {
                            viewStatusBg.setBackgroundColor(Color.parseColor("#50768e"));
                            viewBiaoJiEmpty.setVisibility(GONE);
                        } else if (mIntAction == ACTION_BIAO_EMPTY) {
                            viewStatusBg.setBackgroundColor(Color.parseColor("#fefefe"));
                            viewBiaoJiEmpty.setVisibility(VISIBLE);
                        }
                    }

                    // The count bubble is built once and reused. Only its layout and text change
                    // per gesture.
                    if(mTextCurrentSelectGridsCnt==null){
                        mTextCurrentSelectGridsCnt=new TextView(getContext());
                        GradientDrawable gradientDrawable1=new GradientDrawable();
                        gradientDrawable1.setColor(Color.parseColor("#f08570"));
                        gradientDrawable1.setCornerRadius(scaleSize(2));
                        mTextCurrentSelectGridsCnt.setBackground(gradientDrawable1);
                        mTextCurrentSelectGridsCnt.setGravity(Gravity.CENTER);
                        mTextCurrentSelectGridsCnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(22));
                        mTextCurrentSelectGridsCnt.setTextColor(Color.parseColor("#ffffff"));
                        mTextCurrentSelectGridsCnt.getPaint().setFakeBoldText(true);
                    }
                    ViewParent parentSelectCnt = mTextCurrentSelectGridsCnt.getParent();
                    if(parentSelectCnt!=null&&parentSelectCnt instanceof ViewGroup){
                        ((ViewGroup) parentSelectCnt).removeView(mTextCurrentSelectGridsCnt);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scaleSize(37), scaleSize(37));
                    // The bubble sits up and to the left of the frame, 39 scaled units plus one
                    // thin line away, and starts at "1" for the single cell touched.
                    layoutParams.leftMargin=layoutParamsTouch.leftMargin-scaleSize(39)-mIntNormalLineWidth;
                    layoutParams.topMargin=layoutParamsTouch.topMargin-scaleSize(39)-mIntNormalLineWidth;
                    mTextCurrentSelectGridsCnt.setLayoutParams(layoutParams);
                    mTextCurrentSelectGridsCnt.setText("1");
                    addView(mTextCurrentSelectGridsCnt,layoutParams);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Ignores moves when the down event added no frame.
                if (mViewTouch == null || mViewTouch.getParent() == null) {
                    return true;
                }


                // The drag is locked to one axis: the larger of |dy| and |dx| wins, and ties go
                // horizontal. With dx = 30 and dy = 80 the column stays at the down column and
                // only the row follows the finger, so the strip is always one row or one column.
                if (Math.abs(pointY - mPointActionDown.y) > Math.abs(pointX - mPointActionDown.x)) {//允许上下滑
                    mIntPointMoveColIndex = mIntPointDownColIndex;
                    if(mIntRows%2==0){
                        if (pointY <= mIntTargetTextWidth + mIntTargetAndSzMargin+mIntBlodLineWidth*2+(mIntRows/2)*mIntGirdSize+(mIntRows/2-1)*mIntNormalLineWidth) {
                            mIntPointMoveRowIndex = (pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        } else {
                            mIntPointMoveRowIndex = mIntRows/2+(pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth*2+(mIntRows/2)*mIntGirdSize+(mIntRows/2-1)*mIntNormalLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        }
                    }else{
                        mIntPointMoveRowIndex = (pointY - (mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                    }
                } else {//允许左右滑
                    mIntPointMoveRowIndex = mIntPointDownRowIndex;
                    if(mIntCols%2==0){
                        if (pointX <= mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin+mIntBlodLineWidth*2+(mIntCols/2)*mIntGirdSize+(mIntCols/2-1)*mIntNormalLineWidth) {
                            mIntPointMoveColIndex = (pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        } else {
                            mIntPointMoveColIndex = mIntCols/2+(pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth*2+(mIntCols/2)*mIntGirdSize+(mIntCols/2-1)*mIntNormalLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                        }
                    }else{
                        mIntPointMoveColIndex = (pointX - (mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin +mIntBlodLineWidth)) / (mIntGirdSize + mIntNormalLineWidth);
                    }
                }

                // Clamping after the index math keeps the strip inside the grid when the finger
                // passes the border.
                if (mIntPointMoveRowIndex >= mIntRows - 1) {
                    mIntPointMoveRowIndex = mIntRows - 1;
                }
                if (mIntPointMoveRowIndex < 0) {
                    mIntPointMoveRowIndex = 0;
                }
                if (mIntPointMoveColIndex >= mIntCols - 1) {
                    mIntPointMoveColIndex = mIntCols - 1;
                }
                if (mIntPointMoveColIndex < 0) {
                    mIntPointMoveColIndex = 0;
                }

                FrameLayout.LayoutParams layoutParams = (LayoutParams) mViewTouch.getLayoutParams();
                // Span counts of the strip. Because of the axis lock, one of them is always 1.
                int cols = Math.abs(mIntPointMoveColIndex - mIntPointDownColIndex)+1;
                int rows = Math.abs(mIntPointMoveRowIndex - mIntPointDownRowIndex)+1;
                // A strip that crosses the middle bold line gets (bold - normal) extra width. With
                // 6 columns, dragging from column 2 to column 4 gives width 3*49 + 2*1 + 2*2 + 1 =
                // 154 at left 167, ending right at column 4's border.
                if(mIntCols%2==0){
                    if(mIntPointMoveColIndex<mIntCols/2&&mIntPointDownColIndex<mIntCols/2){
                        layoutParams.width = mIntGirdSize * cols + (cols - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                        layoutParams.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveColIndex, mIntPointDownColIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }else if(mIntPointMoveColIndex>=mIntCols/2&&mIntPointDownColIndex>=mIntCols/2){
                        layoutParams.width = mIntGirdSize * cols + (cols - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                        layoutParams.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveColIndex, mIntPointDownColIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth+(mIntBlodLineWidth-mIntNormalLineWidth);
                    }else{
                        layoutParams.width = mIntGirdSize * cols + (cols - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2+(mIntBlodLineWidth-mIntNormalLineWidth);
                        layoutParams.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveColIndex, mIntPointDownColIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }
                }else{
                    layoutParams.width = mIntGirdSize * cols + (cols - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                    layoutParams.leftMargin = mIntLeftMargin + mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveColIndex, mIntPointDownColIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                }

                if(mIntRows%2==0){
                    if(mIntPointMoveRowIndex<mIntRows/2&&mIntPointDownRowIndex<mIntRows/2){
                        layoutParams.height = mIntGirdSize * rows + (rows - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                        layoutParams.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveRowIndex, mIntPointDownRowIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }else if(mIntPointMoveRowIndex>=mIntRows/2&&mIntPointDownRowIndex>=mIntRows/2){
                        layoutParams.height = mIntGirdSize * rows + (rows - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                        layoutParams.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveRowIndex, mIntPointDownRowIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth+(mIntBlodLineWidth-mIntNormalLineWidth);
                    }else{
                        layoutParams.height = mIntGirdSize * rows + (rows - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2+(mIntBlodLineWidth-mIntNormalLineWidth);
                        layoutParams.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveRowIndex, mIntPointDownRowIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                    }
                }else{
                    layoutParams.height = mIntGirdSize * rows + (rows - 1) * mIntNormalLineWidth + mIntTouchViewKuangWidth * 2;
                    layoutParams.topMargin = mIntTargetTextWidth + mIntTargetAndSzMargin + mIntBlodLineWidth + Math.min(mIntPointMoveRowIndex, mIntPointDownRowIndex) * (mIntGirdSize + mIntNormalLineWidth) - mIntTouchViewKuangWidth;
                }
                mViewTouch.setLayoutParams(layoutParams);
                if(mTextCurrentSelectGridsCnt!=null){
                    // Moves the bubble only when the end cell changes. For vertical drags it sits
                    // beside the upper end when moving up and beside the lowest cell when moving
                    // down; horizontal drags follow the same rule with left and right.
                    if(mIntLastMoveColIndex!=mIntPointMoveColIndex||mIntLastMoveRowIndex!=mIntPointMoveRowIndex){
                        FrameLayout.LayoutParams layoutParamsCnt = (LayoutParams) mTextCurrentSelectGridsCnt.getLayoutParams();
                        if(Math.abs(pointY - mPointActionDown.y) > Math.abs(pointX - mPointActionDown.x)){//上下滑动
                            layoutParamsCnt.leftMargin=layoutParams.leftMargin-scaleSize(39)-mIntNormalLineWidth;
                            if(mIntPointDownRowIndex>mIntPointMoveRowIndex){//向上滑动
                                layoutParamsCnt.topMargin = layoutParams.topMargin - scaleSize(39) - mIntNormalLineWidth;
                            }else{//向下滑动
                                layoutParamsCnt.topMargin = layoutParams.topMargin + layoutParams.height - mIntGirdSize - scaleSize(39) - mIntNormalLineWidth;
                            }
                        }else{//左右滑动
                            layoutParamsCnt.topMargin=layoutParams.topMargin-scaleSize(39)-mIntNormalLineWidth;
                            if(mIntPointDownColIndex>=mIntPointMoveColIndex){//向左滑动
                                layoutParamsCnt.leftMargin = layoutParams.leftMargin - scaleSize(39) - mIntNormalLineWidth;
                            }else{//向右滑动
                                layoutParamsCnt.leftMargin = layoutParams.leftMargin + layoutParams.width - mIntGirdSize - scaleSize(39) - mIntNormalLineWidth;
                            }
                        }
                        // Number of cells in the strip. Dragging from row 2, column 1 to row 2,
                        // column 4 shows 4.
                        int moveColSize = Math.abs(mIntPointDownColIndex - mIntPointMoveColIndex)+1;
                        int moveRowSize = Math.abs(mIntPointDownRowIndex - mIntPointMoveRowIndex)+1;
                        mTextCurrentSelectGridsCnt.setText((moveColSize*moveRowSize)+"");
                        mTextCurrentSelectGridsCnt.setLayoutParams(layoutParamsCnt);
                        mIntLastMoveColIndex=mIntPointMoveColIndex;
                        mIntLastMoveRowIndex=mIntPointMoveRowIndex;
                    }
                }

                if(mListEveryMoveGris==null){
                    mListEveryMoveGris=new ArrayList<>();
                }
                // Rebuilds the preview set for the current strip. Each cell is recolored in the
                // style of the action, while its status is left unchanged.
                mListEveryMoveGris.clear();
                Grid everyGrid;
                View viewStatusBg;
                ImageView viewBiaoJiEmpty;
                for (int moveRowIndex = Math.min(mIntPointDownRowIndex, mIntPointMoveRowIndex); moveRowIndex <= Math.max(mIntPointDownRowIndex, mIntPointMoveRowIndex); moveRowIndex++) {
                    for (int moveColIndex = Math.min(mIntPointDownColIndex, mIntPointMoveColIndex); moveColIndex <= Math.max(mIntPointDownColIndex, mIntPointMoveColIndex); moveColIndex++) {
                        int moveGirdIndex = mIntCols * moveRowIndex + moveColIndex;
                        if (moveGirdIndex < mListCurrentLevelGrids.size()) {
                            everyGrid = mListCurrentLevelGrids.get(moveGirdIndex);
                            mListEveryMoveGris.add(everyGrid);
                            viewStatusBg = everyGrid.gridView.findViewById(R.id.view_status_bg);
                            viewBiaoJiEmpty = (ImageView) everyGrid.gridView.findViewById(R.id.iv_biaoji_empty);
                            if (mIntAction == ACTION_FILL_COLOR) {
                                viewStatusBg.setBackgroundColor(Color.parseColor("#50768e"));
                                viewBiaoJiEmpty.setVisibility(GONE);
                            } else if (mIntAction == ACTION_BIAO_EMPTY) {
                                viewStatusBg.setBackgroundColor(Color.parseColor("#fefefe"));
                                viewBiaoJiEmpty.setVisibility(VISIBLE);
                            }
                        }
                    }
                }
                // Cells that were in the previous strip but not this one get their stored status
                // look back. This undoes the preview after the finger moves back.
                if (mListMoveGris != null) {
                    for (Grid grid : mListMoveGris) {
                        if (!mListEveryMoveGris.contains(grid)) {
                            grid.setStatus(grid.status);
                        }
                    }
                    mListMoveGris.clear();
                    mListMoveGris.addAll(mListEveryMoveGris);
                }

                // Un-highlights the clues from the previous move before highlighting the ones for
                // the current end cell.
                if (mTargetTextLastLightCol != null) {
                    mTargetTextLastLightCol.setStatus(mTargetTextLastLightCol.status);
                }
                if (mTargetTextLastLightRow != null) {
                    mTargetTextLastLightRow.setStatus(mTargetTextLastLightRow.status);
                }

                // Highlights the column clue and the row clue of the current end cell. The cast
                // again relies on the GradientDrawable that setStatus installs.
                int targetColIndex = mIntPointMoveColIndex;
                int targetRowIndex = mIntCols+mIntPointMoveRowIndex;
                if (targetColIndex < mListCurrentLevelTargetText.size()) {//上面的目标数字
                    TargetText topTargetTv = mListCurrentLevelTargetText.get(targetColIndex);
                    GradientDrawable gradientDrawable=(GradientDrawable) topTargetTv.tvTarget.getBackground();
                    gradientDrawable.setColor(Color.parseColor("#d4f2fa"));
                    gradientDrawable.setCornerRadius(scaleSize(2));
                    gradientDrawable.setStroke(scaleSize(2),Color.parseColor("#85d3e6"));
                    topTargetTv.tvTarget.setBackground(gradientDrawable);
                    mTargetTextLastLightCol = topTargetTv;
                }
                if (targetRowIndex < mListCurrentLevelTargetText.size()) {//左边的目标数字
                    TargetText leftTargetTv = mListCurrentLevelTargetText.get(targetRowIndex);
                    GradientDrawable gradientDrawable=(GradientDrawable) leftTargetTv.tvTarget.getBackground();
                    gradientDrawable.setColor(Color.parseColor("#d4f2fa"));
                    gradientDrawable.setCornerRadius(scaleSize(2));
                    gradientDrawable.setStroke(scaleSize(2),Color.parseColor("#85d3e6"));
                    leftTargetTv.tvTarget.setBackground(gradientDrawable);
                    mTargetTextLastLightRow = leftTargetTv;
                }
                mPointActionMove.set(pointX, pointY);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nothing is committed when this gesture's down event put no frame on the board.
                if (mViewTouch == null || mViewTouch.getParent() == null || mListMoveGris == null) {
                    mBoleanIsTouch = false;
                    return true;
                }
                removeView(mViewTouch);
                removeView(mTextCurrentSelectGridsCnt);
                // Toggle rule: if any cell in the strip is not yet in the target status, the whole
                // strip becomes that status; otherwise the whole strip is cleared. Filling three
                // cells where two are SELECT fills all three, and filling three SELECT cells
                // clears them.
                boolean isTouchMoveGridsHasUnset=false;
                for (Grid grid : mListMoveGris) {
                    if (mIntAction == ACTION_FILL_COLOR) {
                        if (grid.status != Grid.STATUS_SELECT) {
                            isTouchMoveGridsHasUnset=true;
                            break;
                        }
                    } else if (mIntAction == ACTION_BIAO_EMPTY) {
                        if (grid.status != Grid.STATUS_EMPTY) {
                            isTouchMoveGridsHasUnset=true;
                            break;
                        }
                    }
                }


                for (Grid grid : mListMoveGris) {
                    if (mIntAction == ACTION_FILL_COLOR) {
                        if (isTouchMoveGridsHasUnset) {
                            grid.setStatus(Grid.STATUS_SELECT);
                        } else {
                            grid.setStatus(Grid.STATUS_CLEAR);
                        }
                    } else if (mIntAction == ACTION_BIAO_EMPTY) {
                        if (isTouchMoveGridsHasUnset) {
                            grid.setStatus(Grid.STATUS_EMPTY);
                        } else {
                            grid.setStatus(Grid.STATUS_CLEAR);
                        }
                    }
                }

                if (mTargetTextLastLightCol != null) {
                    mTargetTextLastLightCol.setStatus(mTargetTextLastLightCol.status);
                    mTargetTextLastLightCol = null;
                }
                if (mTargetTextLastLightRow != null) {
                    mTargetTextLastLightRow.setStatus(mTargetTextLastLightRow.status);
                    mTargetTextLastLightRow = null;
                }


                // Only rows and columns inside the strip's index range are re-checked, because
                // cells outside it did not change.
                for (int row = Math.min(mIntPointDownRowIndex, mIntPointMoveRowIndex); row <= Math.max(mIntPointDownRowIndex, mIntPointMoveRowIndex); row++) {//遍历每行
                    List<Integer> currentSelectRow = new ArrayList<>();
                    int cnt=0;
                    for (int i = mIntCols*row; i < row*mIntCols+mIntCols; i++) {//遍历每列
                        Grid grid=mListCurrentLevelGrids.get(i);
                        if(grid.status==Grid.STATUS_SELECT){
                            cnt++;
                        }else{
                            if(cnt>0){
                                currentSelectRow.add(cnt);
                            }
                            cnt=0;
                        }
                    }
                    if(cnt>0){
                        currentSelectRow.add(cnt);
                    }
                    //校验当前行是否符合规定
                    TargetText currentTargetText = mListCurrentLevelTargetText.get(mIntCols + row);
                    boolean isCurrentSelectSuit=true;
                    for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                        int mustValue = currentTargetText.targetList.get(i);
                        if(i<currentSelectRow.size()&&currentSelectRow.get(i)!=mustValue){
                            isCurrentSelectSuit=false;
                        }
                    }
                    if(currentSelectRow.size()!=currentTargetText.targetList.size()){
                        isCurrentSelectSuit=false;
                    }
                    if(isCurrentSelectSuit){
                        currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                    }else{
                        currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                    }
                }

                for (int col = Math.min(mIntPointDownColIndex, mIntPointMoveColIndex); col <= Math.max(mIntPointDownColIndex, mIntPointMoveColIndex); col++) {//遍历每列
                    List<Integer> currentSelectCol = new ArrayList<>();
                    int cnt=0;
                    for (int row = 0; row < mIntRows; row++) {//遍历每行
                        Grid grid=mListCurrentLevelGrids.get(col+row*mIntCols);
                        if(grid.status==Grid.STATUS_SELECT){
                            cnt++;
                        }else{
                            if(cnt>0){
                                currentSelectCol.add(cnt);
                            }
                            cnt=0;
                        }
                    }
                    if(cnt>0){
                        currentSelectCol.add(cnt);
                    }
                    //校验当前列是否符合规定
                    TargetText currentTargetText = mListCurrentLevelTargetText.get(col);
                    boolean isCurrentSelectSuit=true;
                    for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                        int mustValue = currentTargetText.targetList.get(i);
                        if(i<currentSelectCol.size()&&currentSelectCol.get(i)!=mustValue){
                            isCurrentSelectSuit=false;
                        }
                    }
                    if(currentSelectCol.size()!=currentTargetText.targetList.size()){
                        isCurrentSelectSuit=false;
                    }
                    if(isCurrentSelectSuit){
                        currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                    }else{
                        currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                    }
                }

                /******若开启了自动标空******/
                boolean isOpenAutoBiaoKong = SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong();
                if (isOpenAutoBiaoKong) {
                    for (int row = Math.min(mIntPointDownRowIndex, mIntPointMoveRowIndex); row <= Math.max(mIntPointDownRowIndex, mIntPointMoveRowIndex); row++) {//遍历每行
                        TargetText texTarget=mListCurrentLevelTargetText.get(mIntCols + row);
                        if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前行通关了，其他未填色的格子全部标记为空
                            for (int i = mIntCols*row; i < row*mIntCols+mIntCols; i++) {
                                Grid grid = mListCurrentLevelGrids.get(i);
                                if(grid.status!=Grid.STATUS_SELECT){
                                    grid.setStatus(Grid.STATUS_EMPTY);
                                }
                            }
                        }
                    }
                    for (int col = Math.min(mIntPointDownColIndex, mIntPointMoveColIndex); col <= Math.max(mIntPointDownColIndex, mIntPointMoveColIndex); col++) {//遍历每列
                        TargetText texTarget=mListCurrentLevelTargetText.get(col);
                        if(texTarget.status==TargetText.STATUS_RIGHT){//如果当前列通关了，其他未填色的格子全部标记为空
                            for (int i = 0; i < mIntRows; i++) {
                                Grid grid = mListCurrentLevelGrids.get(mIntCols*i+col);
                                if(grid.status!=Grid.STATUS_SELECT){
                                    grid.setStatus(Grid.STATUS_EMPTY);
                                }
                            }
                        }
                    }
                    // In mark-empty mode the strip's own result is applied again after auto-mark.
                    // If a strip of EMPTY cells was toggled to CLEAR inside a RIGHT line,
                    // auto-mark set them back to EMPTY, and this loop clears them once more.
                    if (mIntAction == ACTION_BIAO_EMPTY) {
                        for (Grid grid : mListMoveGris) {
                            if (isTouchMoveGridsHasUnset) {
                                grid.setStatus(Grid.STATUS_EMPTY);
                            } else {
                                grid.setStatus(Grid.STATUS_CLEAR);
                            }
                        }
                    }
                }

                boolean isPassLevel=true;
                for(TargetText targetText:mListCurrentLevelTargetText){
                    if(targetText.status!=TargetText.STATUS_RIGHT){
                        isPassLevel=false;
                        break;
                    }
                }
                // A pass clears the undo history and disables touch. Otherwise the new board state
                // is pushed as the top snapshot.
                if(isPassLevel){//全部匹配说明通关了
                    if(getParent()!=null&&getParent() instanceof GameView){
                        ((GameView) getParent()).onPassLevel();
                    }
                    if (mListCanCheXiaoData != null) {
                        mListCanCheXiaoData.clear();
                    }
                    mBooleanCanTouchView=false;
                }else{
                    if (mListCanCheXiaoData == null) {
                        mListCanCheXiaoData = new ArrayList<>();
                    }
                    List<Integer> currentLevelGridsStatus = new ArrayList<>();
                    for (Grid grid : mListCurrentLevelGrids) {
                        currentLevelGridsStatus.add(grid.status);
                    }
                    mListCanCheXiaoData.add(currentLevelGridsStatus);
                }

                // Resets all gesture state so the next down event starts fresh. The lock is
                // released last.
                mPointActionDown.set(0, 0);
                mPointActionMove.set(0, 0);
                mIntPointDownColIndex = 0;
                mIntPointDownRowIndex = 0;
                mIntPointMoveColIndex = 0;
                mIntPointMoveRowIndex = 0;
                mIntLastMoveColIndex=0;
                mIntLastMoveRowIndex=0;
                if (mListMoveGris != null) {
                    mListMoveGris.clear();
                }
                if (mListEveryMoveGris != null) {
                    mListEveryMoveGris.clear();
                }
                mBoleanIsTouch = false;
                break;
        }
        return true;
    }

    /**
     * 退回到上一步
     */
    public void cheXiao(){
        // Undo is ignored before start, during a touch and after a pass.
        if(!mBooleanCanTouchView||mBoleanIsTouch||!mBooleanHasClickStartBtn){
            return;
        }
        // With no snapshot there is nothing to step back to. The user gets a short toast and
        // nothing changes.
        if(mListCurrentLevelTargetText==null||mListCurrentLevelGrids==null||mListCurrentLevelGrids.size()<=0||mListCanCheXiaoData==null||mListCanCheXiaoData.size()<=0){
            ToastUtils.showShortToast("没有可撤销的数据!");
            return;
        }
        // The snapshot list is a stack whose last entry is the current state. With a single entry,
        // stepping back means the initial board: all cells CLEAR, all clues NORMAL (RIGHT for a
        // line with no filled cell), and the history emptied.
        if(mListCanCheXiaoData.size()==1){
            for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                mListCurrentLevelGrids.get(i).setStatus(Grid.STATUS_CLEAR);
            }
            for (TargetText targetText : mListCurrentLevelTargetText) {
                targetText.setStatus(targetText.startStatus());
                targetText.tvTarget.setText(targetText.tvTarget.getText().toString());
            }
            mListCanCheXiaoData.clear();
        }else{
            //恢复到上一步的格子状态，再重新校验目标数字
            List<Integer> listStatus = mListCanCheXiaoData.get(mListCanCheXiaoData.size()-2);
            // A snapshot of another size, for example from a different grid, is refused with a
            // toast, and the stack is left as it is.
            if(listStatus==null||listStatus.size()!=mListCurrentLevelGrids.size()){
                ToastUtils.showShortToast("撤销数据出错了!");
                return;
            }
            for (int i = 0; i < mListCurrentLevelGrids.size(); i++) {
                mListCurrentLevelGrids.get(i).setStatus(listStatus.get(i));
            }

            // Restoring can change any cell, so every row and column clue is re-checked.
            for (int row2 = 0; row2 < mIntRows; row2++) {//遍历每行
                List<Integer> currentSelectRow = new ArrayList<>();
                int cnt=0;
                for (int i = mIntCols*row2; i < row2*mIntCols+mIntCols; i++) {//遍历每列
                    Grid grid=mListCurrentLevelGrids.get(i);
                    if(grid.status==Grid.STATUS_SELECT){
                        cnt++;
                    }else{
                        if(cnt>0){
                            currentSelectRow.add(cnt);
                        }
                        cnt=0;
                    }
                }
                if(cnt>0){
                    currentSelectRow.add(cnt);
                }
                //校验当前行是否符合规定
                TargetText currentTargetText = mListCurrentLevelTargetText.get(mIntCols + row2);
                boolean isCurrentSelectSuit=true;
                for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                    int mustValue = currentTargetText.targetList.get(i);
                    if(i<currentSelectRow.size()&&currentSelectRow.get(i)!=mustValue){
                        isCurrentSelectSuit=false;
                    }
                }
                if(currentSelectRow.size()!=currentTargetText.targetList.size()){
                    isCurrentSelectSuit=false;
                }
                if(isCurrentSelectSuit){
                    currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                }else{
                    currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                }
            }

            for (int col2 = 0; col2 < mIntCols; col2++) {//遍历每列
                List<Integer> currentSelectCol = new ArrayList<>();
                int cnt=0;
                for (int row2 = 0; row2 < mIntRows; row2++) {//遍历每行
                    Grid grid=mListCurrentLevelGrids.get(col2+row2*mIntCols);
                    if(grid.status==Grid.STATUS_SELECT){
                        cnt++;
                    }else{
                        if(cnt>0){
                            currentSelectCol.add(cnt);
                        }
                        cnt=0;
                    }
                }
                if(cnt>0){
                    currentSelectCol.add(cnt);
                }
                //校验当前列是否符合规定
                TargetText currentTargetText = mListCurrentLevelTargetText.get(col2);
                boolean isCurrentSelectSuit=true;
                for (int i = 0; i < currentTargetText.targetList.size(); i++) {//判断符合规定的数据都是一样的
                    int mustValue = currentTargetText.targetList.get(i);
                    if(i<currentSelectCol.size()&&currentSelectCol.get(i)!=mustValue){
                        isCurrentSelectSuit=false;
                    }
                }
                if(currentSelectCol.size()!=currentTargetText.targetList.size()){
                    isCurrentSelectSuit=false;
                }
                if(isCurrentSelectSuit){
                    currentTargetText.setStatus(TargetText.STATUS_RIGHT);
                }else{
                    currentTargetText.setStatus(TargetText.STATUS_NORMAL);
                }
            }
            // Pops the top only after the restore succeeded, so the new top again matches the
            // board.
            mListCanCheXiaoData.remove(mListCanCheXiaoData.size() - 1);
        }
    }

    /**
     * 重置
     */
    public void chongZhi(){
        // Reset has the same preconditions as undo.
        if(!mBooleanCanTouchView||mBoleanIsTouch||!mBooleanHasClickStartBtn){
            return;
        }
        // Returns when the history exists but is empty, that is, when nothing has been committed
        // since the level started or since the last reset.
        if(mListCurrentLevelTargetText==null||mListCurrentLevelGrids==null||mListCurrentLevelGrids.size()<=0||(mListCanCheXiaoData!=null&&mListCanCheXiaoData.size()<=0)){
            return;
        }
        // Clears every cell and every clue, and drops the history, so undo has nothing left to
        // step back to.
        for (Grid grid : mListCurrentLevelGrids) {
            grid.setStatus(Grid.STATUS_CLEAR);
        }
        for (TargetText targetText : mListCurrentLevelTargetText) {
            targetText.setStatus(targetText.startStatus());
            targetText.tvTarget.setText(targetText.tvTarget.getText().toString());
        }
        if (mListCanCheXiaoData != null) {
            mListCanCheXiaoData.clear();
        }
    }

    /**
     * 清空目标数字和格子的显示
     */
    public void clear(){
        // Changes the look only. Each cell is recolored to the clear look and each clue gets the
        // normal look with empty text, while their status fields and run lists keep their values.
        if (mListCurrentLevelTargetText != null && mListCurrentLevelGrids != null) {
            //把上一关目标数字设置为未提示状态
            for (TargetText targetText : mListCurrentLevelTargetText) {
                GradientDrawable gradientDrawable;
                if (targetText.tvTarget.getBackground() == null) {
                    gradientDrawable = new GradientDrawable();
                } else {
                    gradientDrawable = (GradientDrawable) targetText.tvTarget.getBackground();
                }
                targetText.tvTarget.setTextColor(Color.parseColor("#384860"));
                targetText.tvTarget.setText("");
                gradientDrawable.setColor(Color.parseColor("#e1ecf3"));
                gradientDrawable.setCornerRadius(scaleSize(2));
                gradientDrawable.setStroke(scaleSize(1), Color.parseColor("#c0d0da"));
                targetText.tvTarget.setBackground(gradientDrawable);
            }
            //把上一关的格子设置为初始状态
            for (Grid grid : mListCurrentLevelGrids) {
                View view_status_bg = grid.gridView.findViewById(R.id.view_status_bg);
                ImageView iv_biaoji_empty = (ImageView) grid.gridView.findViewById(R.id.iv_biaoji_empty);
                view_status_bg.setBackgroundColor(Color.parseColor("#fefefe"));
                iv_biaoji_empty.setVisibility(GONE);
            }
        }
    }

    /**
     * One clue label: its view, the run lengths its line must show (targetList) and whether the
     * line currently matches them.
     */
    class TargetText {
        public static final int STATUS_NORMAL = 0;//不变色
        public static final int STATUS_RIGHT = 1;//目标数字对应的格子填色正确
        private TextView tvTarget;
        private int status = STATUS_NORMAL;
        private List<Integer> targetList;

        /** A line with no run is met from the start; any other starts NORMAL. */
        int startStatus() {
            return targetList.isEmpty() ? STATUS_RIGHT : STATUS_NORMAL;
        }

        public void setStatus(int status) {
            // A label without a view keeps its old status.
            if (tvTarget == null) {
                return;
            }
            // Only NORMAL and RIGHT have a style. Any other value is stored, but the look stays as
            // it was.
            this.status = status;
            GradientDrawable gradientDrawable;
            if (tvTarget.getBackground() == null) {
                gradientDrawable = new GradientDrawable();
            } else {
                gradientDrawable = (GradientDrawable) tvTarget.getBackground();
            }
            if (status == STATUS_NORMAL) {
                tvTarget.setTextColor(Color.parseColor("#384860"));
                gradientDrawable.setColor(Color.parseColor("#e1ecf3"));
                gradientDrawable.setCornerRadius(scaleSize(2));
                gradientDrawable.setStroke(scaleSize(1), Color.parseColor("#c0d0da"));
                tvTarget.setBackground(gradientDrawable);
            } else if (status == STATUS_RIGHT) {
                tvTarget.setTextColor(Color.parseColor("#bac2c9"));
                gradientDrawable.setColor(Color.parseColor("#ecf2f5"));
                gradientDrawable.setCornerRadius(scaleSize(2));
                // A zero-width stroke removes the border, which sets a satisfied clue apart from
                // the bordered NORMAL look.
                gradientDrawable.setStroke(scaleSize(0), Color.parseColor("#00000000"));
                tvTarget.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * One cell: its inflated view and one of three statuses. Only setStatus links the status to
     * the view's look.
     */
    class Grid {
        public static final int STATUS_CLEAR = 0;
        public static final int STATUS_SELECT = 1;
        public static final int STATUS_EMPTY = 2;
        private int status = STATUS_CLEAR;
        private View gridView;

        /**
         * A cell without a view keeps its old status.
         */
        public void setStatus(int status) {
            if (gridView == null) {
                return;
            }
            // Unknown codes are ignored, so a bad snapshot value in cheXiao leaves that cell
            // unchanged.
            if (status != STATUS_CLEAR && status != STATUS_SELECT && status != STATUS_EMPTY) {
                return;
            }
            this.status = status;
            // The status background and the empty-mark icon are looked up on every call. SELECT
            // recolors the background, and EMPTY shows the icon over the clear background.
            View viewStatusBg = gridView.findViewById(R.id.view_status_bg);
            ImageView viewBiaoJiEmpty = gridView.findViewById(R.id.iv_biaoji_empty);
            if (status == STATUS_CLEAR) {
                viewStatusBg.setBackgroundColor(Color.parseColor("#fefefe"));
                viewBiaoJiEmpty.setVisibility(GONE);
            } else if (status == STATUS_SELECT) {
                viewStatusBg.setBackgroundColor(Color.parseColor("#50768e"));
                viewBiaoJiEmpty.setVisibility(GONE);
            } else if (status == STATUS_EMPTY) {
                viewStatusBg.setBackgroundColor(Color.parseColor("#fefefe"));
                viewBiaoJiEmpty.setVisibility(VISIBLE);
            }
        }
    }
}
