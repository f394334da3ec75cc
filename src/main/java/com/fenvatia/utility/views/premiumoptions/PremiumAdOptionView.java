/*
 * A scroll view that inflates its own content and forwards taps on its two buttons to an
 * OptionClickListener by view id. It also shows an ad status text that reads show or hide.
 */
package com.fenvatia.utility.views.premiumoptions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvatia.utility.AppResources;

public class PremiumAdOptionView extends ScrollView implements View.OnClickListener {

  private TextView statusText;
  private OptionClickListener listener;

  public PremiumAdOptionView(Context context) {
    this(context, null);
  }

  public PremiumAdOptionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumAdOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context){
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated into this view itself. The layout must contain the two button ids and
    // ad_status_text, since the lookups below are cast and used without null checks.
    inflater.inflate(AppResources.LayoutRes.view_premium_ad_option, this);
    ((Button)findViewById(AppResources.IdRes.ad_delete_purchase_button)).setOnClickListener(this);
    ((Button)findViewById(AppResources.IdRes.form_button)).setOnClickListener(this);
    statusText = (TextView) findViewById(AppResources.IdRes.ad_status_text);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Taps made before a listener is set, or after it is set to null, are dropped.
    if(id == AppResources.IdRes.ad_delete_purchase_button) {
      if(listener != null) {
        listener.clickPurchaseButton(view);
      }
    }else if(id == AppResources.IdRes.form_button) {
      if(listener != null) {
        // form_button is reported through clickFormButton.
        listener.clickFormButton(view);
      }
    }
  }

  public void setAdStatus(boolean show) {

    Context context = getContext();
    // true picks the show string and false the hide string; statusText exists once the constructor
    // has run initView.
    String status = show ? context.getString(AppResources.StringRes.show) : context.getString(AppResources.StringRes.hide);
    statusText.setText(status);
  }

  public void setOnClickButtonListener(OptionClickListener listener) {
    this.listener = listener;
  }

  public interface OptionClickListener {
    void clickFormButton(View view);
    void clickPurchaseButton(View view);
  }
}
