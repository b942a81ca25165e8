/*
 * Shows the articles of one topic both as a swipeable pager with a circle indicator and as a list,
 * and opens an article fragment when a pager link or a list row is tapped. startFragment stores
 * the container id and topic in the arguments; onViewCreated reads the topic and subscribes to
 * InfoManager's article list, fetched on an io thread and delivered on the main thread. A
 * non-empty result fills the list through ListViewGenericAdapter and the pager through
 * ArticlePagerAdapter, while an empty result shows a toast only when offline. The stored container
 * id is reused so opened articles are added to the same container.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import ec.mobil.wortundbildverlag.de.ernahrungscoach.R;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.base.BaseFragment;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.d2.common.ActivityComponent;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.business.InfoManager;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.modules.info.domain.ArticleReference;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.ListViewGenericAdapter;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.displayable.ListViewDisplayable;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.builders.ReferenceTextViewBuilder;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.info.models.ReferenceTextViewModel;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.AppLog;
import ec.mobil.wortundbildverlag.de.ernahrungscoach.utils.NetUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public final class InfoArticleListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {
    /**
     * Argument keys; the container id is read back on every article tap.
     */
    private static final String CONTAINER_ID = "FRAGMENT COTAINER ID";
    private static final String TOPIC_NAME = "TOPIC";

    /**
     * Adds a new instance to containerId, tagged with the simple class name and put on the back
     * stack so Back returns to the previous screen. Both arguments must be set here because
     * onViewCreated and the click handlers read them.
     */
    static public void startFragment(final BaseFragment ctx, final int containerId,
                                     final String topic) {
        Bundle args = new Bundle();
        args.putInt(CONTAINER_ID, containerId);
        args.putString(TOPIC_NAME, topic);
        InfoArticleListFragment infoArticleFragment = new InfoArticleListFragment();
        infoArticleFragment.setArguments(args);
        ctx.getFragmentManager()
                .beginTransaction()
                .add(containerId, infoArticleFragment, InfoArticleListFragment.class.getSimpleName())
                .addToBackStack(null).commit();
    }

    @InjectView(R.id.info_article_pager)
    ViewPager mArticlePager;
    @InjectView(R.id.article_list)
    ListView  mArticleListView;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    /**
     * Filled through the members injector; getList dereferences it, so it must be set before
     * onViewCreated runs.
     */
    @Inject
    InfoManager mInfoManager;

    /**
     * Created on the first non-empty result and kept for later results.
     */
    private ListViewGenericAdapter adapter;
    private PagerAdapter mPagerAdapter;
    /**
     * Reused backing list: populateItems clears and refills this one instance and hands it to the
     * list adapter.
     */
    private LinkedList<ListViewDisplayable> mItems = new LinkedList<>();
    /**
     * Starts as an empty subscription so onDestroyView can always call unsubscribe.
     */
    private Subscription mSubscription = Subscriptions.empty();

    @Override
    public View onCreateViewInternal(final LayoutInflater inflater, final ViewGroup container,
                                     final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_article_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts once the injected views exist, since the result callback writes into the
        // list and the pager.
        getList(getArguments().getString(TOPIC_NAME));
        mArticleListView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops delivery of a pending result so the callback does not run after the view is torn
        // down.
        mSubscription.unsubscribe();
    }

    @Override
    protected void inject(final ActivityComponent component) {
        component.inject(this);
    }

    /**
     * The pager adapter is built from the first list it receives and given to the pager only while
     * the pager has none; the indicator is bound to the pager on every call.
     */
    private void refreshViewPager(List<ArticleReference> articleReferenceList) {
        if(mPagerAdapter == null){
            mPagerAdapter = new ArticlePagerAdapter(articleReferenceList);
        }
        if (mArticlePager.getAdapter() == null){
            mArticlePager.setAdapter(mPagerAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        mIndicator.setViewPager(mArticlePager);
    }

    /**
     * The first call creates the adapter and registers ReferenceTextViewBuilder for INFO_REFERENCE
     * rows; later calls only swap in the new items.
     */
    private void refreshList(List<ArticleReference> articleReferenceList) {
        if (adapter == null) {
            adapter = new ListViewGenericAdapter();
            adapter.registerBuilder(ListViewDisplayable.ViewType.INFO_REFERENCE,
                    new ReferenceTextViewBuilder());
        }
        adapter.setList(populateItems(articleReferenceList));
        // The adapter is attached once; later calls use notifyDataSetChanged because the adapter
        // already holds the refilled list.
        if (mArticleListView.getAdapter() == null) {
            mArticleListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps each reference to a row model of its title and its numeric id as text, so id 42 becomes
     * "42", which onItemClick later passes on unchanged.
     */
    private List<ListViewDisplayable> populateItems(List<ArticleReference> articleReferenceList) {
        mItems.clear();
        for (ArticleReference reference : articleReferenceList) {
            mItems.add(new ReferenceTextViewModel(reference.getTitle(), String.valueOf(reference.getId())));
        }
        return mItems;
    }

    /**
     * Callbacks run on the Android main thread, so they may update views; the returned
     * Subscription replaces the empty one.
     */
    private void getList(final String topic) {
        mSubscription = mInfoManager.getArticlesList(topic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ArticleReference>>() {
                    @Override
                    public void call(List<ArticleReference> articles) {
                        AppLog.i("Articles in topic: " + articles.size());
                        // With three articles, list and pager both get all three; with none, the
                        // views stay as they are and a long toast appears only when the device is
                        // offline.
                        if (articles.size() > 0) {
                            refreshList(articles);
                            refreshViewPager(articles);
                        } else if (!NetUtils.isOnline(getActivity())) {
                            Toast.makeText(getActivity(),
                                    R.string.article_no_connection, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the user sees no message and the views stay
                        // unchanged.
                        AppLog.e("Error in getting articles list", throwable);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's id string from populateItems goes to the article fragment, which is added to
        // the container stored in the arguments.
        String topicId = ((ReferenceTextViewModel) adapter.getItem(position)).getId();
        InfoArticleFragment.startFragment(this,
                getArguments().getInt(CONTAINER_ID),
                topicId);
    }

    /**
     * Builds pager pages on demand from the list given at construction; each page view is also its
     * key object, which isViewFromObject compares by identity.
     */
    private class ArticlePagerAdapter extends PagerAdapter {

        List<ArticleReference> mReferenceList;

        ArticlePagerAdapter(List<ArticleReference> articleReferenceList){
            mReferenceList = articleReferenceList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager pager = ((ViewPager) container);
            // Inflated with no parent; addView below attaches it to the pager and destroyItem
            // detaches it.
            RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater()
                    .inflate(R.layout.article_pager_item, null);
            final ArticleReference articleRef = mReferenceList.get(position);
            TextView tv = (TextView) layout.findViewById(R.id.article_title);
            tv.setText(articleRef.getTitle());
            ImageView img = (ImageView) layout.findViewById(R.id.article_img);
            // Picasso loads the image asynchronously into this page's ImageView.
            Picasso.with(getActivity()).load(articleRef.getImageUrl()).into(img);
            TextView tvLink = (TextView) layout.findViewById(R.id.article_link);
            // Only the link text opens the article, using the same container id as the list rows.
            tvLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InfoArticleFragment.startFragment(InfoArticleListFragment.this,
                            getArguments().getInt(CONTAINER_ID),
                            String.valueOf(articleRef.getId()));
                }
            });
            pager.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return mReferenceList.size();
        }
    }
}
