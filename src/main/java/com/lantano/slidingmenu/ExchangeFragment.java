/*
 * Exchange screen where coins are traded for Q coin, phone credit, Alipay or cash.
 * onActivityCreated finds and labels the rows, and when SessionPrefs.isEnabled() is true it shows
 * a mask whose tap starts a login through the side menu. onResume then either fetches the account
 * through ApiClient, and the callback fills exchangeUser and wires the row listeners, or it only
 * hides the loading view. The package-visible views, exchangeUser and clickLocked are shared with
 * the helper listeners and runnables, which reach them through the fragment's handler.
 */
package com.lantano.slidingmenu;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.UserAccount;
import com.lantano.parts.ItemTitleView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

public final class ExchangeFragment extends BaseSlideFragment {

  // fragment views
  View loadingView;
  TextView creditsText;
  View freeExchangeView;
  View freeExchangeSplit;
  View qqCoinView;
  View mobileCardView;
  View alipayView;
  View cashView;

  /**
   * Set by ExchangeMaskClickListener when a login starts and cleared by ExchangeLoginCallback when
   * the session reports back, so repeated mask taps register only one session listener.
   */
  boolean clickLocked = false;

  /**
   * Null until the first account response arrives. The row listeners that read it are created only
   * after it is set.
   */
  UserAccount exchangeUser;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root;
    // Inflated with a null parent, so the container does not apply the root's layout params here.
    root = inflater.inflate(R.layout.fragment_exchange, null);
    return root;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ItemTitleView titleView = ItemTitleView.create(context,
        (ViewGroup) findViewInHost(R.id.view_topinfo));
    titleView.bind("兑换蚁币", "蚁币可兑换成Q币、话费、支付宝和现金！");

    loadingView = findViewInHost(R.id.loadingarea);
    creditsText = (TextView) findViewInHost(R.id.exchange_area_top_credits);
    freeExchangeView = findViewInHost(R.id.ex00);
    freeExchangeSplit = findViewInHost(R.id.ex00split);
    // The new-user free Q coin row and its divider stay visible only while the "settled"
    // preference equals "0"; any other stored value hides both.
    if (SessionPrefs.getStringPref(context, "settled").equals("0") == false) {
      freeExchangeView.setVisibility(View.GONE);
      freeExchangeSplit.setVisibility(View.GONE);
    }

    qqCoinView = findViewInHost(R.id.ex01);
    mobileCardView = findViewInHost(R.id.ex02);
    alipayView = findViewInHost(R.id.ex03);
    cashView = findViewInHost(R.id.ex04);

    // ex01 to ex04 share one item layout, so the icon and the text are found in each row by the
    // same two ids.
    ImageView avatar = (ImageView) qqCoinView
        .findViewById(R.id.list_item_simple_avatar);
    avatar.setImageResource(R.drawable.icon_qq);
    avatar = (ImageView) mobileCardView
        .findViewById(R.id.list_item_simple_avatar);
    avatar.setImageResource(R.drawable.icon_mobilecard);
    avatar = (ImageView) alipayView.findViewById(R.id.list_item_simple_avatar);
    avatar.setImageResource(R.drawable.icon_alipay);
    avatar = (ImageView) cashView.findViewById(R.id.list_item_simple_avatar);
    avatar.setImageResource(R.drawable.icon_cash);

    TextView itemTextView = (TextView) qqCoinView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setText("Q币，500蚁币起");
    itemTextView = (TextView) mobileCardView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setText("话费，1000蚁币起");
    itemTextView = (TextView) alipayView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setText("支付宝，1000蚁币起");
    itemTextView = (TextView) cashView.findViewById(R.id.list_item_simple_text);
    itemTextView.setText("现金，5000蚁币起");

    itemTextView = (TextView) qqCoinView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setTextAppearance(context, R.style.text_mid_black);
    itemTextView = (TextView) mobileCardView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setTextAppearance(context, R.style.text_mid_black);
    itemTextView = (TextView) alipayView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setTextAppearance(context, R.style.text_mid_black);
    itemTextView = (TextView) cashView.findViewById(R.id.list_item_simple_text);
    itemTextView.setTextAppearance(context, R.style.text_mid_black);

    // The free row reuses the Q coin icon, and its label is marked red through AppUtils.red and
    // rendered as HTML before the common text style is applied.
    avatar = (ImageView) freeExchangeView
        .findViewById(R.id.list_item_simple_avatar);
    avatar.setImageResource(R.drawable.icon_qq);
    itemTextView = (TextView) freeExchangeView
        .findViewById(R.id.list_item_simple_text);
    itemTextView.setText(Html.fromHtml(AppUtils.red("Q币，新手兑换，100蚁币起")));
    itemTextView.setTextAppearance(context, R.style.text_mid_black);

    // Only in this case does the mask become visible, and a tap on it goes to the login flow in
    // ExchangeMaskClickListener.
    if (SessionPrefs.isEnabled()) {
      View mask = findViewInHost(R.id.mask);
      mask.setVisibility(View.VISIBLE);
      mask.setOnClickListener(new ExchangeMaskClickListener(
          ExchangeFragment.this));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Runs on every resume, so coming back from the detail activity fetches the balance again and
    // rebuilds the row listeners. The loading view stays up until onFinished posts
    // ExchangeHideLoadingRunnable.
    if (SessionPrefs.isEnabled() == false) {
      ApiClient.fetchAccount(context, new ExchangeDataCallback(
              ExchangeFragment.this));
      loadingView.setVisibility(View.VISIBLE);
    } else {
      // No fetch happens in this branch, so exchangeUser and any existing row listeners stay as
      // they are.
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
  }
}
