/*
 * Shows a follow-bet form for one plan and returns the typed per-bet amount and the coin in use
 * through a callback. The caller builds it with newInstance, sets the plan fields and the
 * callback, then shows it. initView reads those fields once, so changes made after that are not
 * shown. The coin comes once from the app's live value or the default coin type; that same coin
 * scales the unit price and is passed back. The total updates on every edit as bets times amount.
 */
package com.alnonia.module_member.heartwater.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alnonia.module_member.R;
import com.alnonia.module_member.databinding.DialogCpBetBinding;
import com.cv.impl.bean.CoinTypeBean;
import com.cv.impl.constant.AppBaseLiveData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import rdc.live.common.base.BaseBindFragmentDialog;
import rdc.live.common.util.CoinUtils;
import rdc.live.coremodel.manager.CoinTypeManager;

/**
 * Follow-bet ("跟单") of an expert's plan: its lottery, issues, bet content, unit price (in the chosen coin) and
 * betting deadline; the amount typed (per bet, not empty nor "0") and the coin go to the callback. Java, so its
 * callers may set each field either way (lotteryName = ... or setLotteryName(...)).
 */
public class CPBetDialog extends BaseBindFragmentDialog<DialogCpBetBinding> {

    private Function2<String, CoinTypeBean, Unit> mCallBack;
    private String lotteryName;
    private String startIssue;
    private String endIssue;
    /**
     * Milliseconds since the epoch, as java.util.Date takes them.
     */
    private long stopBetsTime;
    private String unitAmount;
    private String className;
    /**
     * Kept as text; bets() turns it into a number for the total.
     */
    private String betsNum;

    public static CPBetDialog newInstance() {
        CPBetDialog dialog = new CPBetDialog();
        dialog.setMGravity(Gravity.CENTER);
        dialog.setCanTouchOutside(false);
        dialog.setMAnimation(R.style.BottomDialogAnimation);
        dialog.setMWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    public Function2<String, CoinTypeBean, Unit> getMCallBack() { return mCallBack; }
    public void setMCallBack(Function2<String, CoinTypeBean, Unit> callBack) { mCallBack = callBack; }
    public String getLotteryName() { return lotteryName; }
    public void setLotteryName(String value) { lotteryName = value; }
    public String getStartIssue() { return startIssue; }
    public void setStartIssue(String value) { startIssue = value; }
    public String getEndIssue() { return endIssue; }
    public void setEndIssue(String value) { endIssue = value; }
    public long getStopBetsTime() { return stopBetsTime; }
    public void setStopBetsTime(long value) { stopBetsTime = value; }
    public String getUnitAmount() { return unitAmount; }
    public void setUnitAmount(String value) { unitAmount = value; }
    public String getClassName() { return className; }
    public void setClassName(String value) { className = value; }
    public String getBetsNum() { return betsNum; }
    public void setBetsNum(String value) { betsNum = value; }

    /** The bets of the plan as a number (1 when the plan gives none). */
    private BigDecimal bets() {
        try {
            // A null betsNum throws NullPointerException and a non-numeric one
            // NumberFormatException; both are RuntimeExceptions, so either case gives 1.
            return new BigDecimal(betsNum);
        } catch (RuntimeException e) {
            return BigDecimal.ONE;
        }
    }

    @Override
    public void initView() {
        CoinTypeBean coin = AppBaseLiveData.INSTANCE.getCoinTypeLiveData().getValue();
        // The coin is fixed for the dialog's life: a later coin change neither redraws the prices
        // nor changes what the callback gets.
        CoinTypeBean coinType = coin != null ? coin : CoinTypeManager.getDefaultCoinType();
        DialogCpBetBinding b = viewBindingDialog;
        CoinUtils.INSTANCE.loadIcon(b.ivMoney, coinType);
        CoinUtils.INSTANCE.loadIcon(b.ivMoney1, coinType);
        CoinUtils.INSTANCE.loadIcon(b.ivMoney2, coinType);
        b.tvTitle.setText(lotteryName);
        b.tvClassName.setText(className);
        b.tvQihao.setText(getString(R.string.第) + startIssue + "-" + endIssue + getString(R.string.期));
        // A null or empty unitAmount counts as 0.
        BigDecimal unit = new BigDecimal(unitAmount == null || unitAmount.isEmpty() ? "0" : unitAmount);
        // Unit price in the chosen coin, rounded half-up to three places: unit "2" at rate 7.25
        // shows 14.500.
        b.tvUnitPrice.setText(unit.multiply(BigDecimal.valueOf(coinType.getTypeRate())).setScale(3, RoundingMode.HALF_UP).toPlainString());
        b.tvCount.setText(betsNum);
        b.tvMoney.setText(getString(R.string.跟单) + getString(R.string.每注));
        b.textView7.setText(getString(R.string.截止时间) + ": ");
        // Formatted in the device's default time zone and locale.
        b.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(stopBetsTime)));
        // Matches the total an empty input gives, before any edit.
        b.tvTotal.setText(" 0.000");
        b.inputAmount.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                BigDecimal amount;
                try {
                    amount = new BigDecimal(s.toString());
                } catch (RuntimeException e) {
                    amount = BigDecimal.ZERO;
                }
                // For example, betsNum "3" with "10" typed gives " 30.000"; text that is not a
                // number counts as 0 and gives " 0.000".
                b.tvTotal.setText(" " + bets().multiply(amount).setScale(3, RoundingMode.HALF_UP).toPlainString());
            }
        });
        b.ivClose.setOnClickListener(v -> dismissAllowingStateLoss());
        b.tvCommit.setOnClickListener(v -> {
            String amount = b.inputAmount.getText().toString();
            // The check compares text: an empty box or exactly "0" is refused with a toast, and
            // the dialog stays open.
            if (amount.isEmpty() || amount.equals("0")) {
                Toast.makeText(requireContext(), R.string.请输入跟单金额, Toast.LENGTH_SHORT).show();
                return;
            }
            // The raw typed text goes to the callback, not the computed total; the dialog closes
            // even when no callback is set.
            if (mCallBack != null) mCallBack.invoke(amount, coinType);
            dismissAllowingStateLoss();
        });
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "CPBetDialog");
    }
}
