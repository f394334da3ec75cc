package com.fenvatia.shoptool.discountcalculator.listener;

import com.fenvatia.shoptool.discountcalculator.model.TaxType;

/**
 * 割引・税設定の変更を受け取るインターフェース
 */
public interface DiscountListener {
    // Call-Back用インターフェース

    /**
     * 割引率変更時
     * @param discount  割引率
     */
    void onPerOffChanged(double discount);

    /**
     * 割引設定対象で選択した値
     * @param discount1 割引率１
     * @param discount2 割引率2
     */
    void onDiscountSelected(double discount1, double discount2);

    /**
     * 税設定で選択した値
     * @param taxType 税の種類
     * @param taxRate 税率
     */
    void onTaxInputSelected(TaxType taxType, double taxRate);

    /**
     * 税・割引設定の再設定時
     * @param taxType  税の種類
     * @param taxRate 税率
     * @param discount1 割引率１
     * @param discount2 割引率2
     */
    void onTaxInputReset(TaxType taxType, double taxRate,
                         double discount1, double discount2);

    /**
     * 値引き額変更時
     * @param priceReduction    値引き額
     */
    void onPriceReductionChanged(double priceReduction);
}
