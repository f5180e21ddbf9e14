/*
 * Binds AppItem rows for an app list and drives the download, install and open flow behind each
 * row's button. On each bind, getView works out each item's DownloadState from active downloads,
 * the installed version and any downloaded APK, and labels the button to match. On each tap,
 * onActionClick checks the package again and acts on that fresh state. Row listeners and image
 * callbacks reach back into the package-visible items, context, handler and parent fields.
 * findItemView walks the visible children to find a tagged view inside an item row.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantano.BannerView;
import com.lantano.R;
import com.lantano.floatwindow.FloatManager;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;
import com.lantano.parts.ReSizeImageView;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.PackageTask;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.Downloader;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.Sha1Digest;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for app rows with a banner header at position 0 when the first item has bannerHeader
 * set. The row buttons download, install or open the app.
 */
public final class AppListAdapter
    extends ListAdapterBase
{

    /**
     * headerType and itemType must stay distinct and within 0 to getViewTypeCount() minus 1,
     * because the list uses them to keep header and item rows in separate recycling pools.
     */
    public AppListAdapter(Context context, ArrayList objects, ItemViewListener listener)
    {
        super(context, listener);
        headerType = 0;
        itemType = 1;
        index = 0;
        items = objects;
        this.context = context;
    }

    // Looks up the view carrying the given tag inside the visible item rows of the list.
    static View findItemView(AppListAdapter adapter, ViewGroup group, int tag) {
        // Each child's own tag is parsed as its list position so that header rows are skipped and
        // only item rows are searched.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (adapter.getItemViewType(Integer.parseInt(child.getTag().toString())) == adapter.itemType) {
                // findViewWithTag compares with equals, so the boxed int matches only a descendant
                // tagged with an Integer of the same value; the method returns null when no
                // visible item row holds one.
                View view = child.findViewWithTag(tag);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    // Refreshes the install state of the app, then downloads, installs or opens it.
    static void onActionClick(AppListAdapter adapter, View view, AppItem app) {
        TextView textView = (TextView) view;
        // The state before this tap is kept so the button label is rewritten only when the fresh
        // check below changes it.
        DownloadState downloadState = app.state;
        // Starting from STATE_NONE means a package that is neither installed nor downloaded ends
        // up in the download branch, whatever state the item held before.
        app.state = DownloadState.STATE_NONE;
        PackageManager packageManager = adapter.context.getPackageManager();
        boolean installed = true;
        try {
            // GET_SIGNATURES is what signatures[0] needs. The version
            // code goes into position, and position > 0 counts as installed in getView. badge is
            // the SHA-1 hex of the first signature.
            PackageInfo packageInfo = packageManager.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES);
            app.position = packageInfo.versionCode;
            app.state = DownloadState.STATE_INSTALLED;
            app.badge = new Sha1Digest().digestHex(packageInfo.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // This reads as "not installed and an APK file exists". For example, a package unknown to
        // the PackageManager with a non-null getApkFile result becomes STATE_DOWNLOADED and takes
        // the install branch.
        if (!(installed || AppActions.getApkFile(app) == null)) {
            app.state = DownloadState.STATE_DOWNLOADED;
        }
        if (app.state != downloadState) {
            // 下载, 安装 and 打开 are the download, install and open labels, the same ones getView
            // picks.
            String label = "下载";
            if (app.state == DownloadState.STATE_DOWNLOADED) {
                label = "安装";
            } else if (app.state == DownloadState.STATE_INSTALLED) {
                label = "打开";
            }
            textView.setText(label);
        }
        // The state moves to STATE_DOWNLOADING and the label becomes 下载中 (downloading) before the
        // download starts; ItemDownloadListener is given this adapter and item.
        if (app.state == DownloadState.STATE_NONE) {
            Context context = adapter.context;
            ((TextView) view).setText("下载中");
            app.state = DownloadState.STATE_DOWNLOADING;
            AppActions.startDownload(context, app, "apps", new ItemDownloadListener(adapter, app));
        } else if (app.state == DownloadState.STATE_DOWNLOADED) {
            // The APK is looked up again here; when the lookup returns null, nothing is installed.
            File file = AppActions.getApkFile(app);
            if (file != null) {
                AppActions.installApk(true, adapter.context, adapter.handler, PackageTask.fromAppInfo(app, false), file, new InstallDoneListener(adapter, app));
            }
        } else if (app.state == DownloadState.STATE_INSTALLED) {
            // For rebate items, CheckAppService is started if it is not running and the offer for
            // the app name is marked launchPending. Any started FloatManager window is removed and
            // replaced with a new one, all before the app launches.
            if (app.rebate) {
                if (!CheckAppService.isServiceRunning(adapter.context)) {
                    CheckAppService.start(adapter.context);
                }
                TaskInfo taskInfo = TaskInfo.fromCampaign(app);
                OfferManager.obtainOffer(app.name, taskInfo, adapter.context).launchPending = true;
                if (AppUtils.config != null && AppUtils.config.started) {
                    AppUtils.config.removeView();
                }
                AppUtils.config = new FloatManager(adapter.context);
            }
            AppActions.launchApp(adapter.context, app);
        }
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final int getItemViewType(int position) {
        // Only position 0 can be the header, and only when the first item has bannerHeader set.
        return position == 0 && ((AppItem)items.get(0)).bannerHeader ? headerType : itemType;
    }

    @SuppressLint({"CutPasteId"})
    public final View getView(int position, View convertView, ViewGroup parent) {
    	this.parent = parent;
        int type = getItemViewType(position);
        final AppItem component = (AppItem)items.get(position);
        View row = convertView;
        // Listeners are attached once, when a row is created, and look up their item from view
        // tags at click time instead of holding it.
        if (row == null)
            if (type == headerType) {
                row = new LinearLayout(context);
                ((LinearLayout)row).addView(new BannerView(context));
            } else {
            	row = LayoutInflater.from(context).inflate(
						R.layout.listitem_half, null);
                View rightBtn = row.findViewById(R.id.right_area_text);
                row.findViewById(R.id.list_item_basic_layout).setOnClickListener(new AppItemClickListener(this));
                rightBtn.setOnClickListener(new AppActionClickListener(this));
            }
        if (items.size() != 0)
        {
        if (type == headerType)
        {
            bindHeader();
        } else {
        	boolean flag = false;
            // A running Downloader for the same package name forces STATE_DOWNLOADING, so the
            // state follows the live download list on every bind.
            if (Downloader.activeTasks != null && Downloader.activeTasks.size() > 0)
            {
                int downloadIndex = 0;
                do
                {
                    if (downloadIndex >= Downloader.activeTasks.size())
                        break;
                    if (((Downloader) Downloader.activeTasks.get(downloadIndex)).getTaskInfo().packageName.equals(component.packageName))
                    {
                        flag = true;
                        break;
                    }
                    downloadIndex++;
                } while (true);
                if (flag)
                    component.state = DownloadState.STATE_DOWNLOADING;
            }
            // STATE_NOTINIT is resolved once per item. A position above 0 means installed
            // (onActionClick stores the installed versionCode there); otherwise an APK on disk
            // means downloaded; otherwise the state is none. For example, position 12 gives
            // STATE_INSTALLED without checking for an APK.
            if (component.state == DownloadState.STATE_NOTINIT)
            {
                component.state = DownloadState.STATE_NONE;
                if (component.position > 0)
                    component.state = DownloadState.STATE_INSTALLED;
                else
                if (AppActions.getApkFile(component) != null)
                    component.state = DownloadState.STATE_DOWNLOADED;
            }
            // Only items with sortOrder 0 have their fields bound here.
            if (component.sortOrder == 0)
            {
                // listPosition records where the item was last bound.
                component.listPosition = position;
                ReSizeImageView imageView = (ReSizeImageView)row.findViewById(R.id.list_item_basic_avatar);
                TextView titleView = (TextView)row.findViewById(R.id.list_item_basic_title);
                TextView markView = (TextView)row.findViewById(R.id.list_item_basic_text);
                RatingBar ratingBar = (RatingBar)row.findViewById(R.id.list_item_basic_ratingbar);
                ImageView songImageView = (ImageView)row.findViewById(R.id.list_item_basic_imgsong);
                TextView sizeView = (TextView)row.findViewById(R.id.text2);
                ImageView fanliImageView = (ImageView)row.findViewById(R.id.fanli);
                songImageView.setVisibility(View.GONE);
                // Web items show an HTML-rendered title and hide the intro text; rating, size,
                // rebate icon and button label are set only for other items.
                if (component.web)
                {
                    titleView.setText(Html.fromHtml(component.name));
                    markView.setVisibility(View.GONE);
                } else
                {
                    ratingBar.setProgress(component.rating);
                    if (component.rebate) {
                        fanliImageView.setVisibility(View.VISIBLE);
                    } else {
                    	fanliImageView.setVisibility(View.GONE);
                    }
                    sizeView.setVisibility(View.VISIBLE);
                    sizeView.setText(component.size);
                    titleView.setText(component.name);
                    markView.setVisibility(View.VISIBLE);
                    markView.setText(component.introduction);
                    // The button label follows the same state mapping as onActionClick; STATE_NONE
                    // and STATE_DOWNLOADING both show 下载.
                    String state = "下载";
                    String newString = "安装";
                    if (component.state == DownloadState.STATE_DOWNLOADED){
                    	state = newString;
                    }else if(component.state == DownloadState.STATE_INSTALLED){
                    	state = "打开";
                    }
                    TextView textView2 = (TextView)row.findViewById(R.id.right_area_text);
                    textView2.setText(state);
                }
                // The placeholder is shown first; the async callback gets the position and parent
                // list along with the image view and item.
                imageView.setImageResource(R.drawable.imgnotfound);
                ImageLoader.loadBitmap(component.icon, new AppImageLoadCallback(this, imageView, component, position, parent));
            }
        }
        }
        // The base class sees the finished row, after all of the binding above.
        super.getView(position, row, parent);
        return row;
    }

    public int getViewTypeCount()
    {
        // Two view types, matching headerType 0 and itemType 1.
        return 2;
    }

    private int headerType;
    private int itemType;
    /**
     * A raw list of AppItem, shared by reference with the caller and read by position in the row
     * listeners.
     */
    ArrayList items;
    public int index;
    /**
     * The last parent list passed to getView.
     */
    ViewGroup parent;
}
