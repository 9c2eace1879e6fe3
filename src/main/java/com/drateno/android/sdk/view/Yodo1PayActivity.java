/*
 * Shows a modal cashier screen that lists the enabled payment methods, starts a payment for the
 * one tapped, and ends with an activity result that reports the outcome. onCreate parses the pay
 * info from the "payInfo" intent extra. initConfig then fills the shared data list from config
 * flags, and initView binds that list to the grid, so initConfig has to run first. Each path in
 * this class that ends the activity goes through finishWithResult, which sets orderId and payType
 * extras and uses the ResultCode value as the result code.
 */
package com.drateno.android.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;

import com.drateno.android.core.Yodo1ResultCallback;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultCode;
import com.drateno.android.core.constants.Yodo1ResultConst.ResultType;
import com.drateno.android.core.utils.RR;
import com.drateno.android.core.utils.YLog;
import com.drateno.android.sdk.Yodo1Game;
import com.drateno.android.sdk.Yodo1GameUtils;
import com.drateno.android.sdk.Yodo1PayCallback.Platform;
import com.drateno.android.sdk.adapter.PayAdapterBase.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.view.Yodo1CashierGridViewAdapter.PayTypeBean;

import java.util.ArrayList;

public class Yodo1PayActivity extends Activity {

    /**
     * Time of the last accepted pay tap, in epoch milliseconds. Starting at 0 means the first tap
     * always passes the 3000 ms gate in callPay.
     */
    private long clickPayTime = 0;
    private Yodo1PayInfo payInfo;
    /**
     * Payment methods shown in the grid, in insertion order, so WeChat comes before Alipay when
     * both are enabled. initConfig fills it once and then the grid adapter shares it.
     */
    private ArrayList<PayTypeBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get payinfo
        String jsonPayInfo = getIntent().getStringExtra("payInfo");
        // Only an exact empty string takes this path, and the activity finishes with Failed before
        // any layout is set.
        if ("".equals(jsonPayInfo)) {
            YLog.e("Yodo1PayActivity, pay error... getPayInfo = null");
            finishWithResult(Platform.UNKNOWN, ResultCode.Failed, "");
            return;
        } else {
            payInfo = Yodo1PayInfo.json2Entity(jsonPayInfo);
            YLog.i("Yodo1PayActivity, payInfo = " + payInfo.toString());
            if (payInfo.getYodo1Fee() != null) {
                YLog.i("Yodo1PayActivity, payInfo.getYodoFee = " + payInfo.getYodo1Fee().toString());
            }
        }

        //collect enabled paytypes
        initConfig();

        //init ui
        setContentView(RR.layout(this, "drateno_games_layout_pay"));
        // Must come after setContentView, because initView looks up its views in the inflated
        // layout.
        initView();

        //set modal
        setActivityFinishOnTouchOutside(false);
    }

    @SuppressLint("NewApi")
    private void setActivityFinishOnTouchOutside(boolean finish){
        setFinishOnTouchOutside(finish);
    }

    /**
     * The payment callback passes its message here as orderId. The early-exit paths pass an empty
     * string with Platform.UNKNOWN.
     */
    private void finishWithResult(Platform payType, ResultCode resultCode, String orderId) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("orderId", orderId);
        extras.putInt("payType", payType.val());
        intent.putExtras(extras);
        // The ResultCode's numeric value becomes the activity result code, so the caller reads the
        // outcome from the result code plus the two extras.
        setResult(resultCode.value(), intent);
        finish();
    }


    private void initConfig() {
        // A method is listed only when its parameter is exactly "true". Any other value, including
        // null, hides it, and an empty list gives an empty grid.
        String usedAlipay = Yodo1GameUtils.getConfigParameter("drateno_used_alipay");
        String usedWechat = Yodo1GameUtils.getConfigParameter("drateno_used_wx_pay");

        if ("true".equals(usedWechat)) {
            PayTypeBean bean = new PayTypeBean();
            bean.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_wechat");
            bean.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_wechat");
            bean.payType = Platform.WECHAT;
            data.add(bean);
        }
        if ("true".equals(usedAlipay)) {
            PayTypeBean bean = new PayTypeBean();
            bean.image = RR.drawable(this, "drateno_sdk_cashier_paytype_icon_alipay");
            bean.name = RR.stringTo(this, "drateno_string_cashier_paytype_name_alipay");
            bean.payType = Platform.ALIPAY;
            data.add(bean);
        }

    }

    private void initView() {
        final ImageButton btnCancel = (ImageButton) findViewById(RR.id(this, "cashier_btn_exit"));
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(Platform.UNKNOWN, ResultCode.Cancel, "");
            }
        });

        GridView gvBtns = (GridView) findViewById(RR.id(this, "cashier_gv_btns"));
        final Yodo1CashierGridViewAdapter adapter = new Yodo1CashierGridViewAdapter(this, data);
        gvBtns.setAdapter(adapter);
        gvBtns.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter that was built from data, so the Platform of the
                // tapped item is forwarded.
                callPay(adapter.getPayType(position));
            }
        });
        // A transparent selector (colour 0) hides the grid's default press highlight.
        gvBtns.setSelector(new ColorDrawable(0));
    }

    private void callPay(final Platform payType) {
        // Debounce, for example: a tap at 10000 ms is accepted and stores 10000. A tap at 12500
        // gives 2500, which is not over 3000, so it is dropped silently. A tap at 13001 passes.
        if (System.currentTimeMillis() - clickPayTime > 3000) {
            clickPayTime = System.currentTimeMillis();
            PayType adapterPayType = null;
            // Only ALIPAY and WECHAT map to adapter pay types. Any other platform finishes with
            // Failed instead of calling pay.
            if (payType == Platform.ALIPAY) {
                adapterPayType = PayType.alipay;
            } else if (payType == Platform.WECHAT) {
                adapterPayType = PayType.wechat;
            }
            if (adapterPayType != null) {
                Yodo1Game.getInstance().pay(this, adapterPayType, payInfo, new Yodo1ResultCallback() {
                    @Override
                    public void onResult(ResultType type, ResultCode code, String message) {
                        // Finishes with the tapped platform and whatever code the payment reports,
                        // whether that is success, failure or cancel.
                        finishWithResult(payType, code, message);
                    }
                });
            } else {
                YLog.e("Yodo1PayActivity, error, payType = unknown");
                finishWithResult(Platform.UNKNOWN, ResultCode.Failed, "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports Cancel through the same result path as the exit button, not the default
        // result.
        finishWithResult(Platform.UNKNOWN, ResultCode.Cancel, "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes ACTION_DOWN outside the window. Inside touches fall through to
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // Coordinates are relative to the window, and a touch counts as outside only once it is
        // past an edge by more than the scaled slop. For example, with slop 16 and width 720,
        // x=730 is inside and x=737 is outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }
}
