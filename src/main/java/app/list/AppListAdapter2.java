/*
 * Backs a ListView whose rows each show two app items side by side, with an optional banner row
 * first when the first item is flagged as a banner header. getView builds or reuses a horizontal
 * row of two inflated halves. It tags each half with the index of the item it shows and each row
 * with its position, then calls bindItem for any half whose tag no longer matches. bindItem works
 * out the item's download state from running Downloader tasks, saved task info and an APK on disk,
 * then fills the half's views. The click listeners and download callbacks share this adapter's
 * items, parentGroup and handler, and find a half again by matching its tag to AppItem.index.
 */
package app.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantano.BannerView;
import com.lantano.R;
import com.lantano.model.AppInfo;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.AppActions;
import com.lantano.utils.Downloader;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

public final class AppListAdapter2 extends ListAdapterBase {
    /**
     * The list view last passed to getView. Callbacks scan its children to find the half showing
     * an item, so it stays null until the first getView call.
     */
    ViewGroup parentGroup;
    /**
     * When false, bindItem restores running or paused download state and resets progress bars, and
     * the download callbacks update progress. When true, all of that is skipped. It starts true
     * and this class never changes it.
     */
    boolean showProgress = true;
    /**
     * Raw list of AppItem entries; the halves' tags and AppItem.index hold indices into it.
     */
    ArrayList items;
    /**
     * These are the two values getItemViewType returns. getViewTypeCount reports 2, so the
     * ListView recycles header rows and item rows separately.
     */
    private int headerViewType = 0;
    int itemViewType = 1;
    public int columnCount = 0;

    public AppListAdapter2(Context context, ArrayList list, ItemViewListener itemViewListener) {
        super(context, itemViewListener);
        this.context = context;
        this.items = list;
    }

    /**
     * Fills one half (parent) with the item at index; position is the row and host the list, and
     * both are handed on to the icon callback. An index past the end hides the half, which happens
     * to the right half of the last row when the item count leaves it empty.
     */
    private void bindItem(int position, int index, View parent, ViewGroup host) {
        if (parent != null) {
            if (index >= this.items.size()) {
                // INVISIBLE rather than GONE, so the hidden half keeps its weighted share and the
                // left half does not stretch across the whole row.
                parent.setVisibility(View.INVISIBLE);
            } else {
                parent.setVisibility(View.VISIBLE);
                AppItem appItem = (AppItem) this.items.get(index);
                // 1 when a running download task already belongs to this package
                int findTaskInfo = 0;
                // Any active Downloader task with the same package name counts, and the loop stops
                // at the first match.
                if (!(Downloader.activeTasks == null || Downloader.activeTasks.size() <= 0)) {
                    for (int i = 0; i < Downloader.activeTasks.size(); i++) {
                        if (((Downloader) Downloader.activeTasks.get(i)).getTaskInfo().packageName.equals(appItem.packageName)) {
                            findTaskInfo = 1;
                            break;
                        }
                    }
                }
                // A running task wins over saved task info; saved info alone marks the item
                // stopped and keeps that info in extra.
                if (!this.showProgress) {
                    if (findTaskInfo == 1) {
                        appItem.state = DownloadState.STATE_DOWNLOADING;
                    } else {
                        AppInfo loadTaskInfo = Downloader.loadTaskInfo(appItem.appId);
                        if (loadTaskInfo != null) {
                            appItem.state = DownloadState.STATE_DOWNLOADING_STOP;
                            appItem.extra = loadTaskInfo;
                        }
                    }
                }
                // An unresolved item gets a state here once. A position above zero means
                // installed, since the click listeners store the installed versionCode there;
                // otherwise a found APK means downloaded, and anything else means none. Later
                // binds keep the stored state.
                if (appItem.state == DownloadState.STATE_NOTINIT) {
                    appItem.state = DownloadState.STATE_NONE;
                    if (appItem.position > 0) {
                        appItem.state = DownloadState.STATE_INSTALLED;
                    } else if (AppActions.getApkFile(appItem) != null) {
                        appItem.state = DownloadState.STATE_DOWNLOADED;
                    }
                }
                // Only items with sortOrder 0 get their views filled; for other items the half is
                // only made visible.
                if (appItem.sortOrder == 0) {
                    // Records which slot the item sits in, so callbacks can find its half by
                    // comparing tags with this value.
                    appItem.index = index;
                    ReSizeImageView reSizeImageView = (ReSizeImageView) parent.findViewById(R.id.list_item_basic_avatar);
                    TextView titleView = (TextView) parent.findViewById(R.id.list_item_basic_title);
                    TextView sizeView = (TextView) parent.findViewById(R.id.list_item_basic_text);
                    if (!this.showProgress) {
                        ((ProgressBar) parent.findViewById(R.id.progress)).setProgress(0);
                    }
                    TextView actionView = (TextView) parent.findViewById(R.id.right_area_text);
                    ImageView songView = (ImageView) parent.findViewById(R.id.list_item_basic_imgsong);
                    RatingBar ratingBar = (RatingBar) parent.findViewById(R.id.list_item_basic_ratingbar);
                    ImageView rebateView = (ImageView) parent.findViewById(R.id.fanli);
                    ratingBar.setProgress(appItem.rating);
                    if (appItem.rebate) {
                        rebateView.setVisibility(View.VISIBLE);
                    } else {
                        rebateView.setVisibility(View.GONE);
                    }
                    songView.setVisibility(View.GONE);
                    // Web items show their name as HTML and hide the size line, and their action
                    // label is not set here.
                    if (appItem.web) {
                        titleView.setText(Html.fromHtml(appItem.name));
                        sizeView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(appItem.name);
                        sizeView.setVisibility(View.VISIBLE);
                        sizeView.setText(appItem.size);
                        // The label follows the state. Downloaded gives the install label,
                        // installed gives the open label, and every other state, downloading
                        // included, keeps the download label.
                        CharSequence charSequence = "下载";
                        if (appItem.state == DownloadState.STATE_DOWNLOADED) {
                            charSequence = "安装";
                        } else if (appItem.state == DownloadState.STATE_INSTALLED) {
                            charSequence = "打开";
                        }
                        actionView.setText(charSequence);
                    }
                    // The placeholder goes in first so a recycled half does not show the previous
                    // item's icon while the new one loads.
                    reSizeImageView.setImageResource(R.drawable.imgnotfound);
                    ImageLoader.loadBitmap(appItem.icon, new ImageLoadCallback(this, reSizeImageView, appItem, position, host));
                }
            }
        }
    }

    // Header rows hold one entry each, the remaining rows hold two items side by side.
    @Override
    public final int getCount() {
        // An empty list shows no rows at all, not even a header.
        if (this.items.size() == 0) {
            return 0;
        }
        // The +1 rounds an odd remainder up. With 5 items and headerCount 1: (5 + 1 - 1) / 2 + 1 =
        // 3 rows, one header row and then rows for items 1-2 and 3-4. With headerCount 0: 6 / 2 =
        // 3 rows, for items 0-1, 2-3 and 4, with the last right half hidden.
        return ((this.items.size() + 1) - this.headerCount) / 2 + this.headerCount;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 can be a header, and only when the first item's bannerHeader flag is
        // set. Because item 0 is read, the list must not be empty when this is called.
        return position == 0 && ((AppItem) this.items.get(0)).bannerHeader ? this.headerViewType : this.itemViewType;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Stored on every call so callbacks search the list that is currently showing rows.
        this.parentGroup = viewGroup;
        int viewType = getItemViewType(i);
        // Only new rows are built here; a recycled row already has both halves, their ids and
        // their listeners.
        if (view == null) {
            if (viewType == this.headerViewType) {
                LinearLayout headerLayout = new LinearLayout(this.context);
                view = headerLayout;
                headerLayout.addView(new BannerView(this.context));
            } else {
                LinearLayout rowLayout = new LinearLayout(this.context);
                view = rowLayout;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                // A width of 0 with weight 1 gives each half exactly half of the row width.
                LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                halfParams.weight = 1.0f;
                // The halves sit side by side.
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(layoutParams);
                LayoutInflater inflater = LayoutInflater.from(this.context);
                // Inflated without a parent, so the layout params are set by hand below.
                LinearLayout leftHalf = (LinearLayout) inflater.inflate(R.layout.listitem_half, null);
                LinearLayout rightHalf = (LinearLayout) inflater.inflate(R.layout.listitem_half, null);
                leftHalf.setLayoutParams(halfParams);
                rightHalf.setLayoutParams(halfParams);
                rowLayout.addView(leftHalf);
                rowLayout.addView(rightHalf);
                // fixed ids used to find both halves again when the row is reused
                leftHalf.setId(11);
                rightHalf.setId(12);
                // The detail listeners sit on the half's basic layout and read the index from its
                // parent's tag. The action listeners sit on the right area and read it from two
                // levels up.
                leftHalf.findViewById(R.id.list_item_basic_layout).setOnClickListener(new OpenDetailLeftListener(this));
                rightHalf.findViewById(R.id.list_item_basic_layout).setOnClickListener(new OpenDetailRightListener(this));
                View leftAction = leftHalf.findViewById(R.id.right_area);
                View rightAction = rightHalf.findViewById(R.id.right_area);
                leftAction.setOnClickListener(new ItemActionLeftListener(this));
                rightAction.setOnClickListener(new ItemActionRightListener(this));
            }
        }
        if (this.items.size() != 0) {
            if (viewType == this.headerViewType) {
                bindHeader();
            } else {
                // Index of the row's left item. With headerCount 1, row 2 gives 2 * 2 - 1 = 3, so
                // the row shows items 3 and 4.
                int firstIndex = (i * 2) - this.headerCount;
                View leftView = view.findViewById(11);
                View rightView = view.findViewById(12);
                // A half that is already visible and tagged with the wanted index is left as it
                // is, so scrolling back over a row does not reload its icon. A hidden or untagged
                // half is always rebound.
                if (!(leftView.getVisibility() == View.VISIBLE && leftView.getTag() != null && Integer.parseInt(leftView.getTag().toString()) == firstIndex)) {
                    bindItem(i, firstIndex, leftView, viewGroup);
                }
                if (!(rightView.getVisibility() == View.VISIBLE && rightView.getTag() != null && Integer.parseInt(rightView.getTag().toString()) == firstIndex + 1)) {
                    bindItem(i, firstIndex + 1, rightView, viewGroup);
                }
                // Tags are written only after the checks above, which compare against the index
                // the half showed before. The click listeners and callbacks read these tags too.
                view.findViewById(11).setTag(Integer.valueOf(firstIndex));
                view.findViewById(12).setTag(Integer.valueOf(firstIndex + 1));
            }
        }
        // The row's position: download callbacks check each shown row's type through it.
        view.setTag(Integer.valueOf(i));
        super.getView(i, view, viewGroup);
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
