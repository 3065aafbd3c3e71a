/*
 * Builds the search suggestion list on LoadMoreAdapter. A single header row holds all hot searches
 * as a tag cloud. It is followed by a history section made of a title row, one row per past search
 * and a clear-history row. Hot tags and history rows both report a keyword through
 * SearchListener.onKeywordClick, which the holders read straight from this adapter. setSearchBean
 * swaps in the bean's lists but does not call notifyDataSetChanged, so the caller has to refresh
 * the view afterwards.
 */
package com.dalvenor.lockscreen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.bean.SearchBean;
import com.dalvenor.lockscreen.views.LoadMoreAdapter;
import com.dalvenor.lockscreen.views.flowlayout.BaseTagAdapter;
import com.dalvenor.lockscreen.views.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends LoadMoreAdapter
{
  SearchListener listener;
  /**
   * Both start empty so the counts work before any bean is set; setSearchBean replaces them with
   * the bean's own lists, which then must not be null.
   */
  private List<String> hotSearches = new ArrayList<String>(), historySearches = new ArrayList<String>();
  Context context;
  private LayoutInflater inflater;
  
  public SearchSuggestionAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from( context );
  }
  
  public void setSearchBean( SearchBean searchBean )
  {
    if ( searchBean != null )
    {
      hotSearches = searchBean.getmHotSearchList();
      historySearches = searchBean.getmHistorySearchList();
    }
  }
  
  @Override
  public RecyclerView.ViewHolder createFooterViewHolder( View view )
  {
    return createBaseHolder( view );
  }
  
  @Override
  protected int getHeaderItemCount()
  {
    // All hot searches share one header row, so there is exactly 1 header row whenever at least
    // one hot search exists.
    return hotSearches.size() > 0 ? 1 : 0;
  }
  
  @Override
  protected int getContentItemCount()
  {
    // History gets its entries plus 2 extra rows, a title and a clear row, so 3 past searches give
    // 5 rows; with no history the section has no rows at all, whether or not hot searches exist.
    return historySearches.size() == 0 && hotSearches.size() == 0
        || historySearches.size() == 0 && hotSearches.size() > 0 ? 0
        : historySearches.size() + 2;
  }
  
  @Override
  protected RecyclerView.ViewHolder onCreateContentHolder( ViewGroup parent , int viewType )
  {
    return createHistoryHolder( parent, viewType );
  }
  
  @Override
  protected RecyclerView.ViewHolder onCreateHeaderHolder( ViewGroup parent , int viewType )
  {
    return createHotTitleHolder( parent, viewType );
  }
  
  @Override
  protected void onBindHeaderHolder( RecyclerView.ViewHolder holder , int position )
  {
    bindHotSearch( ( BaseViewHolder ) holder, position );
  }
  
  @Override
  protected void onBindContentHolder( RecyclerView.ViewHolder holder , int position )
  {
    bindHistory( ( BaseViewHolder ) holder, position );
  }
  
  protected BaseViewHolder createHotTitleHolder( ViewGroup parent ,
      int viewType )
  {
    View view = inflater.inflate( R.layout.item_search_hot_title, parent,
        false );
    return new HotTagViewHolder( view, this );
  }
  
  protected BaseViewHolder createHistoryHolder( ViewGroup parent ,
      int viewType )
  {
    View view = inflater.inflate( R.layout.item_search_history, parent,
        false );
    return new HistoryViewHolder( view, this );
  }
  
  public BaseViewHolder createBaseHolder( View view )
  {
    return new BaseViewHolder( view, this );
  }
  
  protected void bindHotSearch( BaseViewHolder holder, int position )
  {
    // The whole hot list goes to the single header row, which renders every entry no matter what
    // position it is given.
    holder.bind( hotSearches, this, position );
  }
  
  protected void bindHistory( BaseViewHolder holder, int position )
  {
    // Here position includes the title row, so history entry i is shown at position i + 1.
    holder.bind( historySearches, this, position );
  }
  
  public void setListener( SearchListener listener )
  {
    this.listener = listener;
  }
  
  /**
   * Renders every hot search as a tappable tag in a TagFlowLayout; TagAdapter and TagClickListener
   * read inflater, tagLayout, tags and adapter from this holder.
   */
  public static class HotTagViewHolder extends BaseViewHolder
  {
    SearchSuggestionAdapter adapter;
    TagFlowLayout			tagLayout;
    List<String>			tags;
    LayoutInflater			inflater;
    
    public HotTagViewHolder(View itemView , SearchSuggestionAdapter adapter)
    {
      super( itemView , adapter);
      this.adapter = adapter;
      inflater = LayoutInflater.from( adapter.context );
      tagLayout = ( TagFlowLayout ) itemView.findViewById( R.id.id_flowlayout );
    }
    
    public void bind( List<String> list , SearchSuggestionAdapter accountAdapter ,
        int position )
    {
      super.bind( list , accountAdapter , position );
      // Kept so that TagClickListener can map a tapped tag's position back to its keyword.
      tags = list;
      // A new tag adapter and a new click listener are made on every bind, so the flow layout
      // always reflects the list just bound.
      BaseTagAdapter<String> adapter = new TagAdapter(
          this , list );
      tagLayout.setAdapter( adapter );
      tagLayout.setOnTagClickListener( new TagClickListener( this ) );
    }
  }

  /**
   * One holder type serves the title, entry and clear rows and switches on position: 0 is the
   * title, 1 to size are entries showing lists.get(position - 1), and size + 1 is the clear row,
   * so with 3 entries position 4 is the clear row.
   */
  public static class HistoryViewHolder extends BaseViewHolder implements
      View.OnClickListener
  {
    private TextView contentText;
    private TextView titleText;
    private ImageView iconView;
    private ButtonFlat clearButton;
    private TextView emptyText;
    private SearchSuggestionAdapter ownerAdapter;
    
    @Override
    public void bind( List<String> lists , SearchSuggestionAdapter adapter , int position )
    {
      super.bind( lists ,adapter , position );
      // Empty history shows only the placeholder text.
      if(lists.size()<=0){
        emptyText.setVisibility( View.VISIBLE );
        titleText.setVisibility( View.GONE );
        clearButton.setVisibility( View.GONE );
      }else{
        emptyText.setVisibility( View.GONE );
        if ( position == 0 )
        {
          titleText.setVisibility( View.VISIBLE );
          clearButton.setVisibility( View.GONE );
        } else if ( position >= lists.size()+1 )
        {
          contentText.setText( "清除搜索记录" );
          titleText.setVisibility( View.GONE );
          clearButton.setVisibility( View.VISIBLE );
          iconView.setImageResource( R.drawable.icon_search_clear );
        } else
        {
          titleText.setVisibility( View.GONE );
          clearButton.setVisibility( View.VISIBLE );
          iconView.setImageResource( R.drawable.icon_search_time );
          contentText.setText( lists.get( position -1) );
        }
      }
    }
    
    public HistoryViewHolder(View itemView , SearchSuggestionAdapter adapter)
    {
      super( itemView, adapter );
      this.ownerAdapter = adapter;
      contentText = ( TextView ) itemView.findViewById( R.id.search_content_tv );
      titleText = ( TextView ) itemView.findViewById( R.id.search_content_title );
      iconView = ( ImageView ) itemView.findViewById( R.id.search_content_iv );
      emptyText = ( TextView ) itemView.findViewById( R.id.search_no_history );
      clearButton = ( ButtonFlat ) itemView.findViewById( R.id.search_content_layout );
      clearButton.setOnClickListener( this );
    }
    
    @Override
    public void onClick( View v )
    {
      // The keyword is read from the displayed text, so a tap reports whatever this row last
      // showed; empty text sends nothing.
      String string = contentText.getText()+"";
      if(!TextUtils.isEmpty( string)){
        ownerAdapter.listener.onKeywordClick( string );
      }
      
    }
  }

  /**
   * Shared holder type that every row is cast to; its bind does nothing, which suits the load-more
   * footer.
   */
  public static class BaseViewHolder extends RecyclerView.ViewHolder
  {
    public SearchSuggestionAdapter adapter;
    
    public BaseViewHolder(View itemView , SearchSuggestionAdapter adapter)
    {
      super( itemView );
      this.adapter = adapter;
    }
    
    public void bind( List<String> lists , SearchSuggestionAdapter adapter , int position )
    {}
  }

  /**
   * Single callback for any chosen keyword, whether it comes from a hot tag, a history row or the
   * clear row.
   */
  public interface SearchListener
  {
    public void onKeywordClick( String keyword );
    
  }
}
