/*
 * Builds a home-style screen from a channel list. onDataAttached takes the channels, starts the ad
 * carousel, lays out a horizontally scrolling row of image buttons and three image grids, and
 * makes each cell and title image open the tapped channel's list screen. Sizes are given for a
 * 640-unit-wide design and scaled to the screen by lengthConvert, except the scrolling row, which
 * uses AppStart.scaleRate_W. A separate path, CompanyInfo, fetches products on a background thread
 * into the shared productList, and the product adapters read rows from it by position. initView
 * must run before typeAD, since it finds the adLayout that typeAD configures.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zhihuikaifeng.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView{
	/**
	 * Ad carousel found in initView; typeAD configures it once ads load and returns it.
	 */
	private ADLayout adLayout;
	/**
	 * Copied from result.msg in onDataAttached and later passed to ProductGridAdapter.setType in
	 * CompanyInfo.
	 */
	private String type;
	/**
	 * Channels from result.list; onDataAttached picks entries from it by fixed index.
	 */
	private List<ChannelBean> channelBeans;
	/**
	 * Created once and refilled in place by getProductList, so adapters holding this reference see
	 * new contents.
	 */
	private List<ImageListBean> productList = new ArrayList<ImageListBean>();

	/**
	 * Container for the scrolling row; onDataAttached assigns it, and this must happen before
	 * type_h_line adds to it.
	 */
	LinearLayout llItem1;
	LinearLayout llItem2_1;
	/**
	 * Filled by the callback in loadNewWeatherInfo.
	 */
	TextView mWeatherText;
	TextView mWeatherDate;
	ImageView mWeatherImage;

	public OtherView(Context context) {
		super(context);
	}

	/**
	 * Places one image per channel side by side in an AbsoluteLayout at increasing x offsets, tags
	 * each image with its channel and sends taps to onClick. Sizes are design pixels scaled by
	 * AppStart.scaleRate_W.
	 */
	public void type_h_line(List<ChannelBean> channels,
				  int width, int height, int spacing) {
		View view_line = View.inflate(mContext, R.layout.home_grid, null);
		AbsoluteLayout absoluteLayout = (AbsoluteLayout) view_line
				.findViewById(R.id.absolutelayout);
		int scroll_x = 0 ;
		final XImageView img[] = new XImageView[channels.size()];
		for (int i = 0; i < channels.size(); i++) {
			img[i] = new XImageView(mContext);
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0);
			params.x = scroll_x;
			img[i].setLayoutParams(params);
			// The drawable is chosen by position, not by channel: item i uses classify followed by
			// i+10, so the first channel always gets classify10.
			int rid = mContext.getResources().getIdentifier(
					 "classify"+(i+10), "drawable",
					mContext.getPackageName());
			img[i].setImageResource(rid);
			 img[i].getLayoutParams().width   = (int) (width *AppStart.scaleRate_W) ;   
			 img[i].getLayoutParams().height  = (int) (height *AppStart.scaleRate_W) ; 
			 img[i].setTag(channels.get(i));
			img[i].setOnClickListener(this);
			absoluteLayout.addView(img[i]);
			// The step is scaled by the same factor as the width, so images touch when spacing is
			// 0. For example, width 150 at scaleRate_W 1.5 gives a step of 225 px.
			scroll_x += (int) ((width + spacing) *AppStart.scaleRate_W) ;
		}
		HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view_line
				.findViewById(R.id.horizontalscrollview);
		horizontalScrollView.scrollTo(300, 0);
		llItem1.addView(view_line);
	}
	
	private void loadNewWeatherInfo() {
		WeatherUtil.loadNewWeatherInfo(mContext,new WeatherUtil.CallBack() {
		
			@Override
			public void back(WeatherJsonBean bean) {
				// Shows the first entry's status and today's date. The icon is found by the logo
				// name among raw resources and loaded through an android.resource URI built from
				// the package name and resource id.
				mWeatherText.setText(bean.getWeather0().getStatus());
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				mWeatherDate.setText(df.format(new Date()));
				int id = mContext.getResources().getIdentifier(bean.getWeather0().getLogo(), "raw", mContext.getPackageName()) ;
				Uri uri = Uri.parse("android.resource://"+mContext.getPackageName()+"/"+id);
				mWeatherImage.setImageURI(uri);
				mWeatherImage.invalidate() ;
			}
		});
	}

	@Override
	protected void initView() {
		// mContainer holds the inflated layout, and adLayout must be found here before typeAD uses
		// it.
		mContainer = inflate(R.layout.other_layout, null);
		 adLayout = (ADLayout)mContainer.findViewById(R.id.ad_lay);
	}

	private void initData() {
		
	}
	
	/**
	 * 返回首页轮播图
	 * */
	public View typeAD() throws Exception {
		// Loading is asynchronous, so adLayout is returned before the ads arrive, and the listener
		// applies options only on SUCCESS. Title, points, navigator and point gravity change only
		// when AD_COMPATIBLE is on, while auto scroll depends only on AD_AUTO_SCROLL.
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				if(status == AsyncResult.ResultType.SUCCESS){
					if(TsouConfig.AD_COMPATIBLE) {
						if(!TsouConfig.AD_HAS_TITLE){
							adLayout.hideTitle();
						}
						if(!TsouConfig.AD_HAS_POINTS){
							adLayout.hidePoint();
						}
						if(TsouConfig.AD_NAV_ABLE){
							adLayout.openNavigator();
						}
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						params.gravity = TsouConfig.AD_POINTS_POSITION;
					}
					if(TsouConfig.AD_AUTO_SCROLL){
						adLayout.openAutoScroll();
					}
				}
			}
		});

		return adLayout;
	}

	/**
	 * Shows items start to end-1 of cb in a grid with numColumns columns. The grid width is
	 * width * columns in 640-design units and is scaled once by setParams. Cell sizes go to the
	 * adapter already scaled.
	 */
	private View getview(int numColumns, int start, int end,
			AsyncResult<? extends TsouBean> result, int width, int height, List cb) {
		View view = View.inflate(mContext, R.layout.multi_recommend_item0,
				null);
			MyGridView gridView = (MyGridView) view
					.findViewById(R.id.gv_normal);
			XImageView image = (XImageView) view
					.findViewById(R.id.image0);
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setNumColumns(numColumns);
		image.setVisibility(View.INVISIBLE);
		
		// GridAdapter takes height before width. On a 720 px screen, width 320 and height 152
		// become cells of 360 by 171. Two columns give a grid of 640 units, which setParams scales
		// to 720; three columns of 213 give 639 units, or 718 px.
		gridView.setAdapter(new GridAdapter(getContext(), cb.subList(start, end), lengthConvert(height), lengthConvert(width))
				.setType(result.msg, ""));
		setParams(gridView, width * (numColumns), ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}
	
	
	// Scales a length given for a 640px-wide design to the screen width
	private int lengthConvert(int length) {
		// Multiplying before dividing keeps precision in integer math: on a 1080 px screen, 193
		// becomes 1080*193/640 = 325.
		return StaticConstant.sWidth * length / 640;
	}
	
	/**
	 * Only positive sizes are scaled; zero and the negative MATCH_PARENT and WRAP_CONTENT
	 * constants pass through unchanged. The view must already have layout params, or
	 * getLayoutParams returns null.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width > 0 ? lengthConvert(width) : width ;
		params.height = height > 0 ? lengthConvert(height) : height ;
		view.setLayoutParams(params);
	}

	/**
	 * Applies the same rule as setParams, with one width and height, to every view given.
	 */
	private void setParams(int width, int height, View... view) {
		
		for (View view2 : view) {
			ViewGroup.LayoutParams params = view2.getLayoutParams();
			params.width = width > 0 ? lengthConvert(width) : width ;
			params.height = height > 0 ? lengthConvert(height) : height ;
			view2.setLayoutParams(params);
		}
	}

	/**
	 * The arguments come as top, bottom, left, right, unlike Android's left, top, right, bottom
	 * order. The cast needs the view's layout params to be LinearLayout ones.
	 */
	private void setLLMargins(View view, int top, int bottom, int left, int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	/**
	 * Same as setLLMargins, for a view whose params are RelativeLayout ones.
	 */
	private void setRLMargins(View view, int top, int bottom, int left, int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	
	private void setPadding(View view, int top, int bottom, int left, int right) {
		// Reorders the top, bottom, left, right arguments into Android's left, top, right, bottom
		// order.
		view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
	}
	
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// The layout indexes channelBeans directly. It needs at least 15 channels: 0 to 3 for the
		// first grid, 4 and 5 for the titles, and 6 to 14 for the row. It also needs 3 sons under
		// channel 4 and 2 under channel 5. Fewer entries throw an index exception.
		type = result.msg ;
		channelBeans = (List<ChannelBean>) result.list ;
		typeAD() ;
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
		setParams(ll1, 640, 193);
		// llItem1 must be looked up before type_h_line, which adds its row here.
		llItem1 = (LinearLayout) findViewById(R.id.llitem1);
		// subList(6, 15) gives nine channels of 150 by 157 design pixels with no gap between them.
		type_h_line(channelBeans.subList(6, 15),  150, 157, 0);

		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout ll3_context = (LinearLayout) findViewById(R.id.ll3_context);
		LinearLayout ll4_context = (LinearLayout) findViewById(R.id.ll4_context);
		
		TextView btm_top = (TextView) findViewById(R.id.btm_top);
		setParams(btm_top, 640, 90);
		
		ll2.addView(getview(2, 0, 4, result, 320, 152, channelBeans) );
		ImageView title1 = (ImageView) findViewById(R.id.title1);
	setParams(title1, 640, 76);	
		// The title image opens channel 4, and the first three sons of channel 4 fill the
		// three-column grid below it.
		title1.setTag(channelBeans.get(4));
		title1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelBean bean = (ChannelBean) v.getTag() ;
			new Skip(mContext).skipToListActivity(bean);
			}
		});
		
		ll3_context.addView(getview(3, 0,3, result, 213, 205, channelBeans.get(4).getSon().subList(0, 3)));
		
		ImageView title2 = (ImageView) findViewById(R.id.title2);
		setParams(title2, 640, 74);	
// The title image opens channel 5, and the first two sons of channel 5 fill the two-column grid
// below it.
title2.setTag(channelBeans.get(5));
		title2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelBean bean = (ChannelBean) v.getTag() ;
							new Skip(mContext).skipToListActivity(bean);
			}
		});
		ll4_context.addView(getview(2, 0, 2, result, 320, 196, channelBeans.get(5).getSon().subList(0, 2)));
	}
	@Override
	public void onClick(View v) {
		// Handles taps on the scrolling row; type_h_line set each image's tag to its ChannelBean.
		ChannelBean bean = (ChannelBean) v.getTag() ;
		new Skip(mContext).skipToListActivity(bean);
	}
	
	
	/**
	 * Runs getProductList off the UI thread, then builds a two-column product grid on the UI
	 * thread if the list is not empty. AsyncTask finishes doInBackground before onPostExecute
	 * starts, so the grid sees the filled list.
	 */
	public class CompanyInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getProductList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (productList.size() > 0) {
				View view = View.inflate(mContext,
						R.layout.multi_recommend_item0, null);
					MyGridView gridView = (MyGridView) view
							.findViewById(R.id.gv_normal);
					XImageView image = (XImageView) view
							.findViewById(R.id.image0);
				gridView.setSelector(new BitmapDrawable(mContext.getResources()));
				gridView.setNumColumns(2);
				image.setVisibility(View.INVISIBLE);
				// ProductGridAdapter takes width before height, unlike GridAdapter.
				ProductGridAdapter gridAdapter = new ProductGridAdapter(getContext(), productList,lengthConvert(288), 
						lengthConvert(288)); 
				 // The 288 design units come to 324 px square on a 720 px screen; type is the
				 // value stored by onDataAttached.
				 gridView.setAdapter(gridAdapter.setType(type,""));
			}

		}

}
	/**
	 * Blocks on a network fetch, which is why CompanyInfo calls it from its background thread. The
	 * list is replaced only when the response is non-null, non-empty and not "[]". Otherwise, and
	 * on an AppException, which is only logged, the old items stay.
	 */
	public void getProductList() {
		try {
			String companyListString = Protocol
					.getInstance(mContext)
					.getJsonData(ServersPort.getInstance().Pro_List("102267", 2));
			if (companyListString != null && !companyListString.equals("")
					&& !companyListString.equals("[]")) {
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {
				}.getType();
				Gson gson = new Gson();
				// The clear happens before parsing, so a Gson parse error leaves the list empty
				// and escapes this method, because only AppException is caught.
				productList.clear();
				productList.addAll(gson.fromJson(
						companyListString, listType));
			}
		} catch (AppException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shows one image per product in a grid; like GridAdapter, its constructor takes height before
	 * width.
	 */
	public class CompanyGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {

		  private LayoutInflater inflater;
		  private int width, height;

		  public CompanyGridAdapter(Context context, List<T> list,
		    int height, int width) {
		   super(context, list);
		   inflater = LayoutInflater.from(context);
		   this.height = height;
		   this.width = width;
		  }

		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
		   HolderView holder = null;
		   // The image size is set only when a row is first inflated, since all cells share one
		   // size; recycled rows get their holder back from the tag.
		   if (convertView == null) {
		    holder = new HolderView();
		    convertView = View.inflate(mContext, R.layout.multi_item0, null);
		    holder.imageView = (XImageView) convertView
		      .findViewById(R.id.item_image);

		    ViewGroup.LayoutParams params = holder.imageView
		      .getLayoutParams();
		    params.height = height;
		    params.width = width;
		    holder.imageView.setLayoutParams(params);

		    convertView.setTag(holder);
		   } else {
		    holder = (HolderView) convertView.getTag();
		   }
		   // The image comes from the adapter's list, but the click handler reads from
		   // productList, so the two must hold the same items in the same order.
		   ImageListBean bean = (ImageListBean) getItem(position);
		   holder.imageView.setImageURL(bean.getLogo());
		   convertView.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		     String iid = productList.get(position).getIid() ;
		     new Skip(mContext).skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "", productList.get(position), productList.get(position));
		    }
		   });

		   return convertView;
		  }
		}
	/**
	 * 首页grid数据
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		  private LayoutInflater inflater;
		  
		  private int width, height;

		  /**
		   * Height comes before width; getview passes both already scaled.
		   */
		  public GridAdapter(Context context, List<T> list,
		    int height, int width) {
		   super(context, list);
		   inflater = LayoutInflater.from(context);
		   this.height = height;
		   this.width = width;
		  }

		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
		   HolderView holder = null;
		   if (convertView == null) {
		    holder = new HolderView();
		    convertView = View.inflate(mContext, R.layout.multi_item, null);
		    holder.imageView = (XImageView) convertView
		      .findViewById(R.id.item_image);

		    ViewGroup.LayoutParams params = holder.imageView
		      .getLayoutParams();
		    params.height = height;
		    params.width = width;
		    holder.imageView.setLayoutParams(params);

		    convertView.setTag(holder);
		   } else {
		    holder = (HolderView) convertView.getTag();
		   }
		   // Unlike the product adapters, the logo is set as a background, and the click reads the
		   // same adapter list, so the tapped item comes from the list that was drawn.
		   ChannelBean bean = (ChannelBean) getItem(position);
				holder.imageView.setBackgroundURL(bean.getLogo()); 
		   convertView.setOnClickListener(new OnClickListener() {

		    @Override
		    public void onClick(View v) {
		     ChannelBean bean = (ChannelBean) getItem(position);
		     new Skip(mContext).skipToListActivity(bean);
		    }
		   });

		   return convertView;
		  }
		}

	/**
	 * Child views cached in a row's tag so a recycled row skips findViewById; the adapters here
	 * fill only imageView.
	 */
	class HolderView {
		XImageView imageView;
		 LinearLayout bg_box;
		   TextView tvView1;
		   TextView tvView2;
	}
	/**
	 * Cached children of a special_item row, filled by ProductGridAdapter.
	 */
	class ProductHolderView {
		   XImageView imageView;
		   XImageView imageViewUp;
		   TextView title;
		   RelativeLayout rl;
		   TextView price;
		   TextView sales;
	}

	 /**
	  * Constructor takes width before height, unlike the other two adapters.
	  */
	 public class ProductGridAdapter<T extends ImageListBean> extends TsouAdapter<T>{
	    private LayoutInflater inflater;
	    private int width, height;

	    public ProductGridAdapter(Context context, final List<T> list, int width,
	      int height) {
	    
	     super(context, list);
	     inflater = LayoutInflater.from(context);
	     this.height = height;
	     this.width = width;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	     ProductHolderView holder = null;
	     if (convertView == null) {
	      holder = new ProductHolderView();
	      convertView = View.inflate(mContext, R.layout.special_item, null);
	      holder.imageView = (XImageView) convertView
	        .findViewById(R.id.item_image);
	      holder.title = (TextView) convertView.findViewById(R.id.item_title);
	      holder.price = (TextView) convertView.findViewById(R.id.item_pirce) ;
	      holder.sales = (TextView) convertView.findViewById(R.id.item_count);
	      holder.rl  = (RelativeLayout)convertView.findViewById(R.id.llItem);
	      convertView.setTag(holder);
	     } else {
	      holder = (ProductHolderView) convertView.getTag();
	     }
	     // Rows are read from productList rather than from the list passed to the constructor,
	     // so that list is used only for the item count.
	     String logo = productList.get(position).getLogo();
	     // Unlike the other adapters, the image size is set again on every bind, whether the row
	     // is new or recycled.
	     ViewGroup.LayoutParams params = holder.imageView
	       .getLayoutParams();
	     params.height = height;
	     params.width = width;
	     holder.imageView.setLayoutParams(params);
	     holder.imageView.setImageURL(logo);
	     holder.title.setText(productList.get(position).getTitle()) ;
	     // The price gets a yuan sign in front, and the sales count is followed by text meaning
	     // "people bought".
	     holder.price.setText("￥"+ productList.get(position).getPrice2()) ;
	     holder.sales.setText(productList.get(position).getNumsale()+"人购买");
	     convertView.setOnClickListener(new OnClickListener() {

	      @Override
	      public void onClick(View v) {
	       // The tap opens the product at the same position in productList, passing its iid and
	       // that same bean twice.
	       String iid = productList.get(position).getIid() ;
			new Skip(mContext).skipToProductContentActivity(iid, TypeConstant.PRODUCT, "0", "", productList.get(position), productList.get(position));
	      }
	     });
	     return convertView;
	    }
	}
}
