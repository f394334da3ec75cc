/*
 * Compound toolbar view that inflates its own layout into itself and shows one DiscountItem's
 * calculation: the tax input type, the tax rate, two discount descriptions, parentheses and the
 * computed total. bind decides the visibility of the tax rate and parentheses from the tax type
 * and discounts, then uses the tax rate's visibility to choose the flag passed with each discount
 * description.
 */
package com.fenvatia.shoptool.discountcalculator.discount;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.model.TaxType;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;

/**
 * 値引き画面のツールバー
 */
public class DiscountToolbar extends RelativeLayout {

    /**
     * Toolbar
     */
    private Toolbar toolbar;
    /**
     * Text views filled in by bind; they are looked up once in inflateViews.
     */
    private TextView taxInputTypeText;
    private TextView inputText;
    private TextView taxRateText;
    private TextView discount1Text;
    private TextView discount2Text;
    private TextView calcText;
    private TextView leftParenthesisText;
    private TextView rightParenthesisText;

    public DiscountToolbar(Context context) {
        this(context, null);
    }

    public DiscountToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, so the layout is inflated however the view is created.
        init(context);
    }

    private void init(Context context) {
        inflateViews(context);

    }

    private void inflateViews(Context context) {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this RelativeLayout as its parent, so findViewById below
        // searches the inflated children.
        inflater.inflate(R.layout.view_discount_toolbar, this);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        taxInputTypeText = (TextView)findViewById(R.id.tax_input_type_text);
        inputText = (TextView)findViewById(R.id.input_text);
        taxRateText = (TextView)findViewById(R.id.tax_rate_text);
        discount1Text = (TextView)findViewById(R.id.discount1_text);
        discount2Text = (TextView)findViewById(R.id.discount2_text);
        calcText = (TextView)findViewById(R.id.calc_text);
        leftParenthesisText = (TextView)findViewById(R.id.left_parenthesis_text);
        rightParenthesisText = (TextView)findViewById(R.id.right_parenthesis_text);
    }

    /**
     * 渡された値でツールバー生成
     *
     * @param item 割引情報
     */
    public void bind(DiscountItem item) {
        TaxType taxType = item.getTaxType();
        double taxRate = item.getTaxRate();
        double discount1 = item.getDiscountValue();
        double discount2 = item.getSecondDiscountValue();
        double total = item.computeTotal();

        Context context = getContext();
        // Parentheses are hidden only for TAX_INCLUDED with both discounts zero; every other tax
        // type shows the tax rate and the parentheses.
        boolean showParentheses = true;
        switch (taxType) {
            case TAX_INCLUDED:
                taxRateText.setVisibility(GONE);
                if (discount1 == 0 && discount2 == 0)
                    showParentheses = false;
                break;
            default:
                taxRateText.setVisibility(VISIBLE);
                break;
        }

        if (showParentheses) {
            leftParenthesisText.setVisibility(VISIBLE);
            rightParenthesisText.setVisibility(VISIBLE);
        } else {
            leftParenthesisText.setVisibility(GONE);
            rightParenthesisText.setVisibility(GONE);
        }

        // The first discount's last describeDiscount argument is true only when the tax rate is
        // visible.
        boolean showFirst = taxRateText.getVisibility() == VISIBLE;
        String text1 = DiscountItem.describeDiscount(context, discount1,
                item.getDiscountType(),showFirst);
        // The second discount gets true when the tax rate is visible or the first description is
        // non-empty. For example, with tax included, a first discount of 0.2 and a non-empty
        // text1, the second call gets true.
        boolean showSecond = (taxRateText.getVisibility() == VISIBLE) || (!text1.equals(""));
        String text2 = DiscountItem.describeDiscount(context, discount2,
                item.getDiscountType(),showSecond);

        taxInputTypeText.setText(taxType.getLabel(context));
        taxRateText.setText(DiscountItem.describeTaxRate(context, taxRate));
        // The total shown is computed by the item at each bind, not stored in this view.
        calcText.setText(DiscountItem.formatCurrency(total));
        discount1Text.setText(text1);
        discount2Text.setText(text2);
    }

    /**
     * DiscountActivity uses this Toolbar as its support action bar and as the drawer toggle's
     * anchor.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }
}
