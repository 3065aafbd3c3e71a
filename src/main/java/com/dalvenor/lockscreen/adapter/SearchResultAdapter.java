/*
 * Shows search results in a RecyclerView built on LoadMoreAdapter, with matching magazines as
 * header rows and matching issues as content rows. setSearchList replaces both lists and refreshes
 * the view. The base class asks for counts, holders and bindings through the header and content
 * hooks, and each hook hands the right list to a holder's bind. Holders keep a reference to this
 * adapter, so their taps reach its SearchResultListener as issue or magazine clicks. The listener
 * must therefore be set before any row is tapped.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.SearchIssueBean;
import com.dalvenor.lockscreen.bean.SearchListBean;
import com.dalvenor.lockscreen.bean.SearchMagazineBean;
import com.dalvenor.lockscreen.utils.ImageLoaderHelper;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends LoadMoreAdapter
{
  /**
   * Read directly by the holders and by MagazineSubscribeClick; it stays null until setListener is
   * called.
   */
  SearchResultListener listener;
  /**
   * Both lists belong to the adapter and are only cleared and refilled, never reassigned, so they
   * are never null.
   */
  private List<SearchMagazineBean> magazines = new ArrayList<SearchMagazineBean>();
  private List<SearchIssueBean> issues = new ArrayList<SearchIssueBean>();
  private Context				  context;
  private LayoutInflater		  inflater;
  
  public SearchResultAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from( context );
  }
  
  public void setSearchList( SearchListBean searchList )
  {
    // A null search list is ignored and the current results stay on screen; a null sub-list inside
    // it just empties that section.
    if ( searchList != null )
    {
      List<SearchIssueBean> tempIssues = searchList.getIssue();
      List<SearchMagazineBean> tempMagazines = searchList.getMagazine();
      issues.clear();
      if(tempIssues != null){
        issues.addAll( tempIssues );
      }
      magazines.clear();
      if(tempMagazines != null){
        magazines.addAll( tempMagazines );
      }
      notifyDataSetChanged();
    }
  }
  
  @Override
  protected int getHeaderItemCount()
  {
    // Each magazine is its own header row, so 2 magazines and 3 issues give 2 header rows and 3
    // content rows.
    return magazines.size();
  }
  
  @Override
  protected int getContentItemCount()
  {
    return issues.size();
  }
  
  @Override
  protected RecyclerView.ViewHolder onCreateContentHolder( ViewGroup parent , int viewType )
  {
    return createIssueHolder( parent, viewType );
  }
  
  @Override
  protected RecyclerView.ViewHolder onCreateHeaderHolder( ViewGroup parent , int viewType )
  {
    return createMagazineHolder( parent, viewType );
  }
  
  @Override
  protected void onBindHeaderHolder( RecyclerView.ViewHolder holder , int position )
  {
    bindMagazines( ( BaseViewHolder ) holder, position );
  }
  
  @Override
  protected void onBindContentHolder( RecyclerView.ViewHolder holder , int position )
  {
    bindIssues( ( BaseViewHolder ) holder, position );
  }
  
  protected BaseViewHolder createIssueHolder( ViewGroup parent ,
        int viewType )
    {
      View view = inflater.inflate( R.layout.item_search_result, parent,
          false );
      // Issue rows use item_search_result; the holder sets up its own click handling in its
      // constructor.
      return new IssueViewHolder( view, this );
    }
  
  @Override
  public RecyclerView.ViewHolder createFooterViewHolder( View view )
  {
    // The load-more footer gets a plain BaseViewHolder, whose bind does nothing.
    return createBaseHolder( view );
  }
  
  protected BaseViewHolder createMagazineHolder( ViewGroup parent ,
        int viewType )
  {
    View view = inflater.inflate( R.layout.item_subscribecenter,
        parent,
        false );
    return new MagazineViewHolder( view, this );
  }
  
  public BaseViewHolder createBaseHolder( View view )
  {
    return new BaseViewHolder( view, this );
  }
  
  protected void bindIssues( BaseViewHolder holder, int position )
  {
    // position is used as an index into issues, so it must count from the start of the content
    // section rather than from the whole list.
    holder.bind( issues, this, position );
  }
  
  protected void bindMagazines( BaseViewHolder holder, int position )
  {
    // position is used as an index into magazines, counted from the first header row.
    holder.bind( magazines, this, position );
  }
  
  public void setListener( SearchResultListener listener )
  {
    this.listener = listener;
  }
  
  /**
   * Binds one issue row and routes a tap on the row body to onIssueClick and a tap on the magazine
   * name label to onMagazineClick.
   */
  public static class IssueViewHolder extends BaseViewHolder implements
      View.OnClickListener
  {
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    private ImageView coverView;
    private TextView titleText;
    private TextView describeText;
    private TextView numberText;
    private TextView typeText;
    private SearchIssueBean issue;
    private SearchResultAdapter ownerAdapter;
    
    @SuppressWarnings( "deprecation" )
    @Override
    public void bind( List<?> lists , SearchResultAdapter adapter , int position )
    {
      super.bind( lists , adapter , position );
      // Only the first issue row shows the section title, so the title appears once above all the
      // issues.
      if ( position == 0 )
        titleLayout.setVisibility( View.VISIBLE );
      else
        titleLayout.setVisibility( View.GONE );
      
      // The bound issue is kept so that onClick reports the ids of the row currently shown, even
      // after the holder is recycled.
      issue = ( SearchIssueBean ) lists.get( position );
      
      // Name and description are rendered as HTML, so any tags in them become styling rather than
      // visible text.
      titleText.setText( Html.fromHtml( issue.getIssue_name() ) );
      describeText.setText( Html.fromHtml( issue.getIssue_desc() ) );
      numberText.setText( issue.getSubscribe_count() );
      typeText.setText( issue.getMaga_name() );
      ImageLoaderHelper.displayGlideImage( adapter.context,
          issue.getCover_url(), coverView );
    }
    
    public IssueViewHolder(View itemView , SearchResultAdapter adapter)
    {
      super( itemView , adapter );
      this.ownerAdapter = adapter;
      titleLayout = ( RelativeLayout ) itemView.findViewById( R.id.search_result_rltitle );
      contentLayout = ( LinearLayout ) itemView.findViewById( R.id.search_result_ll );
      coverView = ( ImageView ) itemView.findViewById( R.id.search_result_img );
      titleText = ( TextView ) itemView.findViewById( R.id.search_result_title );
      describeText = ( TextView ) itemView.findViewById( R.id.search_result_describe );
      numberText = ( TextView ) itemView.findViewById( R.id.search_result_number );
      typeText = ( TextView ) itemView.findViewById( R.id.search_result_type );
      
      // Only the content block and the type label get this holder as their click listener.
      contentLayout.setOnClickListener( this );
      typeText.setOnClickListener( this );
    }
    
    @Override
    public void onClick( View v )
    {
      // Branches on the id of the tapped view; taps on any other view are ignored.
      switch ( v.getId() )
      {
        case R.id.search_result_ll:
          ownerAdapter.listener.onIssueClick( issue.getMaga_id(), issue.getIssue_id());
          break;
        case R.id.search_result_type:
          ownerAdapter.listener.onMagazineClick( issue.getMaga_id() );
          break;
      }
    }
  }
  
  /**
   * Common holder type that the adapter casts every row to; its bind is a no-op, which is what the
   * footer row relies on.
   */
  public static class BaseViewHolder extends RecyclerView.ViewHolder
  {
    public SearchResultAdapter adapter;
    
    public BaseViewHolder(View itemView , SearchResultAdapter adapter)
    {
      super( itemView );
      this.adapter = adapter;
    }
    
    public void bind( List<?> lists , SearchResultAdapter adapter ,
        int position )
    {}
  }

  /**
   * Shows one magazine as a navigation row. The subscribe buttons are hidden and the go arrow and
   * type label are shown, and a tap on the container opens the magazine through
   * MagazineSubscribeClick.
   */
  public static class MagazineViewHolder extends BaseViewHolder
  {
    private TextView nameText, subscribeCountText, typeText;
    private ImageView iconView, labelView, goIcon;
    private ButtonFlat subscribeButton, unsubscribeButton;
    private boolean checked;
    private int savedPosition;
    private RelativeLayout container;
    /**
     * Replaced on every bind so that MagazineSubscribeClick reads the id of the magazine this row
     * currently shows.
     */
    SearchMagazineBean magazine;
    private SubscribeCenterAdapter subscribeHelper;
    SearchResultAdapter ownerAdapter;
    
    public MagazineViewHolder(View view , SearchResultAdapter adapter)
    {
      super( view , adapter );
      this.ownerAdapter = adapter;
      subscribeCountText = ( TextView ) view
          .findViewById( R.id.my_sb_subscribe_num );
      container = ( RelativeLayout ) view.findViewById( R.id.my_sb );
      nameText = ( TextView ) view.findViewById( R.id.my_sb_name );
      typeText = ( TextView ) view.findViewById( R.id.my_sb_type );
      iconView = ( ImageView ) view.findViewById( R.id.my_sb_icon );
      labelView = ( ImageView ) view.findViewById( R.id.my_sb_label );
      goIcon = ( ImageView ) view.findViewById( R.id.my_sb_go );
      subscribeButton = ( ButtonFlat ) view
          .findViewById( R.id.my_sb_subscribe );
      unsubscribeButton = ( ButtonFlat ) view
          .findViewById( R.id.my_sb_unsubscribe );
      
      container.setOnClickListener( new MagazineSubscribeClick(
          this ) );
    }
    
    @Override
    public void bind( List<?> lists , SearchResultAdapter adapter ,
        int position )
    {
      super.bind( lists , adapter , position );
      magazine = ( SearchMagazineBean ) lists
          .get( position );
      
      nameText.setText( Html.fromHtml( magazine.getMaga_name() ) );
      // Visibility is set on every bind, so a row looks the same whatever state the layout or an
      // earlier bind left it in.
      goIcon.setVisibility( View.VISIBLE );
      subscribeButton.setVisibility( View.GONE );
      unsubscribeButton.setVisibility( View.GONE );
      typeText.setVisibility( View.VISIBLE );
      typeText.setText( magazine.getType_name() );
      
      ImageLoaderHelper.displayImageWithListener( adapter.context,
          magazine.getLogo_url(),
          iconView, false , null );
      // The count is followed by a fixed subscriber label, so a count of 120 renders as 120人订阅.
      subscribeCountText.setText( magazine.getSubscribe_count()
          + "人订阅" );
      
    }
  }

  /**
   * Callbacks for taps in the results: onIssueClick gets the magazine id and the issue id, and
   * onMagazineClick gets only the magazine id.
   */
  public interface SearchResultListener
  {
    public void onIssueClick( String magguid, String issueId);
    public void onMagazineClick( String magguid );
  }
}
