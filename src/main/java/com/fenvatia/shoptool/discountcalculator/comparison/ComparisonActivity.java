package com.fenvatia.shoptool.discountcalculator.comparison;

import com.fenvatia.shoptool.discountcalculator.ui.base.ToolbarActivity;

/**
 * 比較画面
 */
public class ComparisonActivity extends ToolbarActivity {
}
