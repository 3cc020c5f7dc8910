/*
 * Hosts a news timeline for one tab: a pull-to-refresh list topped by a header that holds a banner
 * list of posters, with more pages loaded as the user scrolls near the bottom. onCreate reads the
 * app's "pid" metadata to decide whether to fetch fame-rank data into the shared Constants maps,
 * and onCreateView builds the views, asks for posters and starts the first page task. A Handler
 * adds or removes marker items of show type 4 and 5 at the top of the timeline data and drives a
 * NewsRecommend object. Tab settings pass through the arguments Bundle and are saved again in
 * onSaveInstanceState.
 */
package com.solralix.x637.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.solralix.request.ClassifyPosterRequest;
import com.solralix.widget.NoScrollListView;
import com.solralix.widget.pulltorefresh.library.PullToRefreshBase;
import com.solralix.widget.pulltorefresh.library.PullToRefreshListView;
import com.solralix.x637.SolraLixDragonApp;
import com.solralix.x637.PurchaseDetialActivity;
import com.solralix.x637.R;
import com.solralix.x637.RecommendActivity;
import com.solralix.x637.adapter.TimeLineAdapter;
import com.solralix.x637.data.Sign;
import com.solralix.x637.entity.ClassifyPoster;
import com.solralix.x637.entity.FameRank;
import com.solralix.x637.entity.StarPoint;
import com.solralix.x637.entity.WebTab;
import com.solralix.x637.http.Constants;
import com.solralix.x637.http.ServerStub;
import com.solralix.x637.http.task.HallOfFameTask;
import com.solralix.x637.http.task.SignTask;
import com.solralix.x637.http.task.TaoBaoClickTask;
import com.solralix.x637.transction.NewsRecommend;
import com.solralix.x637.utils.PartnerUtil;
import com.solralix.x637.utils.Utils;
import com.solralix.x637.utils.dLog;
import com.squareup.picasso.Picasso;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.view.feed.FeedsManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BoardFragment extends SquareBaseFragment{
	public static String TAG = "BoardFragment";
	ViewGroup header;
	//推荐更新标识
	public static final String UPDATE_LOCAL_ACTION = "com.solralix.updatelocal.data";
	/**
	 * Sent as an app-wide broadcast by signResult once a sign-in returns status 200.
	 */
	public static final String SIGN_ACTION = "com.solralix.x637.signaction";
	
	
	private PostAdapter postAdapter;
	private View postHeaderView;
	private NoScrollListView postListView;
	private Context mContext;
	private ArrayList<ClassifyPoster> posterList;
	private AQuery mAquery;

	/**
	 * 横幅广告对象
	 */
	private FeedsManager mFeedsManager;
	
	/**
	 * 星愿值
	 */
	private TextView mHeadPoint;
	private TextView mSupportPoint;
	/**
	 * 签到
	 */
	private TextView signTxt;
	private TextView signStatus;
	private View sign;
	/**
	 * 名人堂
	 */
	private View mHallOfFame;
	private TextView mHallPoint;

	/**
	 * 明星
	 */
	private TextView mSupportNum;
	/**
	 * 我的应援
	 */
	private TextView mMySupport; 
	private View mMySupportView;
	
	/**
	 * 返回按钮，回主app
	 */
	private ImageView mGoToMain;
	
	private ImageView titleBgImage;
	private ImageView titleCircleImage;
	private ImageView mImageView;
	private TextView mTitleBaseText;
	private PullToRefreshListView    refreshListView;
	private TimeLineAdapter          adapter;
	public ListView                 listView;
	private View headerView;
	private String circleImageUrl;
	private String titleImageUrl;
	private WebTab webTab;

	/**
	 * Put into the "refreshAction" broadcast on each pull-to-refresh as "clear.top.bubble.index".
	 */
	private int onActivityIndex;
	
	NewsRecommend newsRecommend;
	/**
	 * Copies the tab, image URLs and index straight into fields as well as keeping the Bundle;
	 * onCreate reads them back from saved state only when webTab is still null, as after the
	 * system recreates the fragment without this method.
	 */
	public static BoardFragment newInstance(Bundle args){
		BoardFragment f = new BoardFragment();
		f.setArguments(args);
		f.webTab = (WebTab) args.getSerializable("webtab");
		f.circleImageUrl = args.getString("circleImageUrl");
		f.titleImageUrl = args.getString("titleImageUrl");
		f.onActivityIndex = args.getInt("index");
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without braces this null check covers only the nested restore block; the context,
		// metadata check and feed manager setup below run on every create.
		if(savedInstanceState!=null)
			if(webTab==null){
				webTab = (WebTab) savedInstanceState.getSerializable("webtab");
				circleImageUrl = savedInstanceState.getString("circleImageUrl");
				titleImageUrl = savedInstanceState.getString("titleImageUrl");
				onActivityIndex = savedInstanceState.getInt("index");
			}
			mContext =getActivity();
			try {
				ApplicationInfo info = getActivity().getPackageManager()
						.getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
				// The fame-rank fetch is skipped when the manifest "pid" metadata equals the
				// literal compared here; onCreateView uses the same value to show the back-to-main
				// button.
				String pid = info.metaData.getString("pid");
				if (!"a133".equals(pid)) {
					getData();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			AlimmContext.getAliContext().init(getActivity());
			mFeedsManager = new FeedsManager(getActivity());
			// Both listener callbacks are empty, so feed results are ignored here.
			mFeedsManager.setIncubatedListener(new FeedsManager.IncubatedListener() {
				@Override
				public void onComplete(int status, String message) {
				}


				@Override
				public void onClick() {
				}
			});
	}
	
	//请求明星排行数据
		private void getData() {
			
			// An empty parameter map is passed, so buildURL gets no extra query values.
			String url = Constants.HALL_OF_FAME_URL;
			HashMap<String, String> params = new HashMap<String, String>();
			url = ServerStub.buildURL(params,url);

			new HallOfFameTask(new HallOfFameTask.HallOfFameListener() {
				
				@Override
				public void resultLocal(ArrayList<FameRank> datas) {
				}
				
				@Override
				public void resultData(boolean isSuc, ArrayList<FameRank> datas) {
					if(isSuc){
						// A failed or empty result leaves the shared Constants maps as they were.
						if (datas != null && !"".equals(datas)&& datas.size() != 0) {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT); 
				       		params.setMargins(0, 0, 0, Utils.dp2px(10));
							//解析排行榜数据
							for (FameRank fame : datas) {
								// Only "star" and "user" entries are stored; any other type is
								// skipped. Rank type is kept only when the entry lists five or
								// more stars or users, but the week and total URLs are stored for
								// every such category, replacing any earlier entry for the same
								// category.
								if ("star".equals(fame.getType())) {
									
									//存储排位信息,满足5人
									if (fame.getStars().size() >= 5) {
										Constants.fameRanks.put(fame.getCategory(), fame.getRankType());
									}
									
									//存储URL
									HashMap<String, String> fameUrls = new HashMap<String, String>();
									fameUrls.put("weekUrl", fame.getWeekurl());
									fameUrls.put("totalUrl", fame.getTotalurl());
									Constants.fameRankUrls.put(fame.getCategory(), fameUrls);
									
								} else if ("user".equals(fame.getType())) {
									//存储排位信息,满足5人
									if (fame.getUsers().size() >= 5) {
										Constants.fameRanks.put(fame.getCategory(), fame.getRankType());
									}
									
									//存储URL
									HashMap<String, String> fameUrls = new HashMap<String, String>();
									fameUrls.put("weekUrl", fame.getWeekurl());
									fameUrls.put("totalUrl", fame.getTotalurl());
									Constants.fameRankUrls.put(fame.getCategory(), fameUrls);
								}
							}
						}
					}
				}
			}).execute(url);
		}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that newInstance and onCreate read, so the tab survives recreation.
		outState.putSerializable("webtab", webTab);
		outState.putString("circleImageUrl", circleImageUrl);
		outState.putString("titleImageUrl", titleImageUrl);
		outState.putInt("index", onActivityIndex);
	}
	
	@Override
	public void onStart() { 
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dLog.i("test_during", "BoardFragment.onCreateView:"+System.currentTimeMillis());
		View v = inflater.inflate(R.layout.board_frag, null);
		refreshListView = (PullToRefreshListView) v.findViewById(R.id.timeline_listview);
		listView = refreshListView.getRefreshableView();
		
		postHeaderView =inflater.inflate(R.layout.time_line_posting_header, null);
		// The header must be added before setAdapter runs in initListViewStyle, since ListView
		// takes header views before its adapter is set.
		listView.addHeaderView(postHeaderView);
		postListView = (NoScrollListView)postHeaderView.findViewById(R.id.post_head_listView);
		
		posterList = new ArrayList<ClassifyPoster>();
		mAquery =new AQuery(v);
		
		// The callback replaces posterList and notifies postAdapter, which is assigned on the next
		// lines.
		requestPosters();
		postAdapter = new PostAdapter();
		postListView.setAdapter(postAdapter);
		
		
		mGoToMain = (ImageView)v.findViewById(R.id.go_to_main_app);
		try {
			ApplicationInfo appInfo = SolraLixDragonApp.app.getPackageManager()
					.getApplicationInfo(SolraLixDragonApp.app.getPackageName(),PackageManager.GET_META_DATA);
					String pid = appInfo.metaData.getString("pid");
					if("a133".equals(pid)){
						mGoToMain.setVisibility(View.VISIBLE);
					}else{
						mGoToMain.setVisibility(View.GONE);
					}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mGoToMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.PID = "133";
				SolraLixDragonApp.gotoMainApp(getActivity());
			}
		});
		initListViewStyle();
		
		
		// First page load, starting from id "0" and fetching 20 items.
		task = new GetPagesTask("新闻","0",true,20,true,addFeed);
		task.executeA(null,null);	
		
		
		dLog.i("test_during", "BoardFragment.onCreateView over:"+System.currentTimeMillis());
		return v;
	}
	
	private void  initListViewStyle() {
		// The timeline adapter shares the datas list and this fragment's handler, so handler
		// messages change what it shows.
		adapter= new TimeLineAdapter(datas,getActivity(),false,handler,SolraLixDragonApp.mAdsTypeList,getActivity());
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A pull restarts loading from "0", then tells local receivers to clear the top
				// bubble for this tab's index.
				task= new GetPagesTask("新闻", "0",true, 20,false,addFeed);
				task.executeA(null,null);
				Intent intent = new Intent("refreshAction");
				intent.putExtra("clear.top.bubble.index", onActivityIndex);
				intent.putExtra("clear_top_bubble_key", true);
				LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(intent);
			}
		});
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int pos = listView.getLastVisiblePosition();
				int total = listView.getCount();
				int first = listView.getFirstVisiblePosition();
				// Loads the next page when the last visible row is within three of the end, the
				// list is scrolled past its second row and holds more than nine rows; for 30 rows
				// the threshold is 27. The id of the last item is the cursor, and no new task
				// starts while one is running.
				int needLoadCount = total - 3;
				if(first >1 && pos >= needLoadCount && needLoadCount > 6){
					if(task.getStatus()!=AsyncTask.Status.RUNNING){
						task= new GetPagesTask("新闻", datas.get(datas.size()-1).getId(),false,20,false,addFeed);
						task.executeA(null,null);
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Only the first visible position is recorded; it is not read in this class.
				currfirstVisibleItem = firstVisibleItem;
			}
		});
	}
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(refreshListView!=null){
			// Stops any refresh animation left running when the view is torn down.
			refreshListView.onRefreshComplete();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("clr");
		// A running page task is handed the activity, cancelled and dropped so it does not outlive
		// the fragment.
		if(task!=null && task.getStatus()==AsyncTask.Status.RUNNING){
			task.setAct(getActivity());
			task.cancel(true);
			task = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	SignTask mTask;
	
	/**
	 * When the user has signed in today, the $var token in the text becomes the consecutive-day
	 * count; otherwise the plain status view is shown instead.
	 */
	private void setSign(){
		if(SolraLixDragonApp.user.isLoved()){
			signTxt.setVisibility(View.VISIBLE);
			signStatus.setVisibility(View.GONE);
			signTxt.setText(SolraLixDragonApp.app.
					getString(R.string.continu_sign).replace("$var", String.valueOf(SolraLixDragonApp.user.getLovedays())));
		}else {
			signTxt.setVisibility(View.GONE);
			signStatus.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void updateUI(boolean clearAdsview,boolean isGroupLeader){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			// Message 5 is removed before it is sent again so at most one recommendation request
			// is queued; it is sent only for registered users who are not group leader and when
			// ads should be cleared.
			if (!isGroupLeader&&clearAdsview&&SolraLixDragonApp.user.getHasRegist()!=0) {
				handler.removeMessages(5);
				handler.sendEmptyMessage(5);
			}
		}
		// A group leader update keeps the refresh indicator running.
		if (refreshListView != null && !isGroupLeader) {
			refreshListView.onRefreshComplete();
		}
	}	

	SignTask.SignResult signResult = new SignTask.SignResult() {
		
		@Override
		public void signResult(Sign sign) {
			// Only status 200 updates the user's sign-in state, day count and rank.
			if (sign.getSignStatus() == 200) {
				SolraLixDragonApp.user.setLoved(true);
                SolraLixDragonApp.user.setLovedays(sign.getLoveCount());
                SolraLixDragonApp.user.setLoveRank(sign.getLoveRank());
                //发送签到成功action
                SolraLixDragonApp.app.sendBroadcast(new Intent(SIGN_ACTION));
			}

		}
		
		@Override
		public void dialog(boolean show) {
		}
	};
	
	private void setHeader(){
		mSupportNum.setText(Integer.toString(Constants.STARSUPPORT));
		setMySupport(Constants.MYSUPPORT);
	}
	
	private void setMySupport(int mySupport) {
		// Unregistered users see the label with $var removed; for registered users a support count
		// of 12 yields ":12".
		if(SolraLixDragonApp.user.getHasRegist()==0){
			mMySupport.setText(SolraLixDragonApp.app.getString(R.string.my_support).replace("$var", ""));
		}else{
			mMySupport.setText(SolraLixDragonApp.app.getString(R.string.my_support).replace("$var", ":"+Integer.toString(mySupport)));
		}
	}

	int lastfirstVisibleItem = 0;
	int currfirstVisibleItem = 0;
	int lastAction = -1;
	
	private OnAddFeed addFeed = new OnAddFeed() {
		
		@Override
		public void onGetFeed() {
		}
	};

	/**
	 *操作Message响应
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Adds a show-type-4 marker as the second item, or as the only item when the list is
			// empty.
			case 1:
				StarPoint sp = new StarPoint();
				sp.setShowType(4);
				if (datas.size() == 0 )
					datas.add(sp);
				else
					datas.add(1, sp);
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			// Puts a show-type-5 marker in the second slot, first removing a type-4 marker found
			// there; with one item, a type-4 first item is dropped before the new marker is
			// appended, so it lands at index 0.
			case 2:
				StarPoint sp2 = new StarPoint();
				sp2.setShowType(5);
				if (datas.size() > 1) {
					if (datas.get(1).getShowType() == 4) {
						datas.remove(1);
					}
					datas.add(1, sp2);
				} else {
					if (datas.size() == 0 ) {
						datas.add(sp2);
					} else {
						if (datas.get(0).getShowType() == 4) {
							datas.remove(0);
						}
						datas.add(sp2);
					}
				}
				
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
			// Removes a type-4 marker from index 1, or from index 0 when the list holds exactly
			// one item.
			case 3:
				if (datas.size() > 1) {
					if (datas.get(1).getShowType() == 4) {
						datas.remove(1);
					}
				} else if (datas.size() != 0) {
					if (datas.get(0).getShowType() == 4) {
						datas.remove(0);
					}
				}
				
				if (adapter != null)
					adapter.notifyDataSetChanged();
				break;
				// Same as case 3, but for the type-5 marker.
				case 4:
					if (datas.size() > 1) {
					if (datas.get(1).getShowType() == 5) {
						datas.remove(1);
					}
				} else if (datas.size() != 0) {
					if (datas.get(0).getShowType() == 5) {
						datas.remove(0);
					}
				}
					if (adapter != null)
						adapter.notifyDataSetChanged();
					break;
					case 5:
						// newsRecommend is created here on first use, so messages 6 and 7 need a
						// message 5 handled before them.
						if (newsRecommend==null) {
							newsRecommend = new NewsRecommend(this);
						}
						newsRecommend.request();
					break;
					case 6:
						// Constants.PID must hold a numeric string, or parseInt throws; the back
						// button sets it to "133".
						newsRecommend.follow(Integer.parseInt(Constants.PID));
					break;
					case 7:
						newsRecommend.startApplyPage(getActivity());
					break;
			default:
				break;
			}
		}
	};

	private void requestPosters() {
		String pUrl = Constants.BBBUY_POSTER_URL;
		HashMap<String, String> params = new HashMap<String, String>();
		// Requests posters for position 1 on platform 1.
		params.put("position", String.valueOf(1));
		params.put("platform", String.valueOf(1));
		pUrl = ServerStub.buildURL(params, pUrl);
		mAquery.ajax(pUrl, ClassifyPosterRequest.class, -1L, new AjaxCallback<ClassifyPosterRequest>(){
			@Override
			public void callback(String url, ClassifyPosterRequest object, AjaxStatus status) {
				// a failed request delivers no result object
				ArrayList<ClassifyPoster> posters = object != null ? object.getmList() : null;
				// A failed or empty reply keeps the existing poster list, which starts empty.
				if (posters != null && posters.size() > 0) {
					posterList = posters;
					postAdapter.notifyDataSetChanged();
				}
			}
		}, new ClassifyPosterRequest());
	}
	
	class PostAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads posterList on each call, so replacing the list and notifying updates the
			// header.
			return posterList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call without reusing convertView, and the
			// mImageView field holds only the most recent one.
			mImageView = new ImageView(SolraLixDragonApp.app);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Banner height is 38% of screen width in integer math; 1080 pixels gives 410.
			params.height = SolraLixDragonApp.screenwidth*38/100;
			mImageView.setLayoutParams(params);
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String placardUrl = Utils.getRectWidthPicture(String.valueOf(posterList.get(position).getPid()), SolraLixDragonApp.screenwidth,"jpg");
			Picasso.with(SolraLixDragonApp.app).load(placardUrl)
					.placeholder(R.drawable.viewpager_img_shape)
					.into(mImageView);
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClassifyPoster cp =posterList.get(position);
					switch (cp.getType()) {
					// Type 0 opens the recommend page with the poster value as "url".
					case 0:
						Intent intent = new Intent(mContext, RecommendActivity.class);
						intent.putExtra("url", cp.getValue());
						mContext.startActivity(intent);
						break;
					case 1:
						// The value must be "itemId,number", as in "123,4": the first part is
						// parsed as a long item id and the second as an int. A missing part or bad
						// number throws, which is caught and logged, so the click does nothing.
						String[] strings = cp.getValue().split(",");
						try {
							new TaoBaoClickTask().executeA(strings[0],null);
							// mContext is cast to Activity; it was set from getActivity in
							// onCreate.
							PartnerUtil.showCommodity(Integer.parseInt(strings[1]),(Activity)mContext, Long.parseLong(strings[0]), 1);
						} catch (Exception e) {
							dLog.e("showTaoKeItemDetail", e.toString());
						}
						break;
					case 2:
						// Type 2 opens a purchase detail page using the value as id, type 3 and
						// the extend field as title; other types are ignored.
						Intent intent1 = new Intent(mContext, PurchaseDetialActivity.class);
                        intent1.putExtra("purchase_id", String.valueOf(cp.getValue()));
                        intent1.putExtra("purchase_type", 3);
                        intent1.putExtra("purchase_title", cp.getExtend());
                        intent1.putExtra("purchase_ismiddle", false);
                        mContext.startActivity(intent1);
						break;
                    default:
                        break;
					}
				}
			});
			return mImageView;
		}
		
	}
	
}
