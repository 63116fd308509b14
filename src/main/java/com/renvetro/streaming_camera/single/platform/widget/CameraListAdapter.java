/*
 * Backs a camera list whose positions run over the LAN cameras first, then the WAN cameras, then
 * one trailing add-camera row. setLan, setWan and setConnected copy caller lists into the
 * adapter's own lists, which getCount, getItem and getView read. Each camera row is built or
 * reused with a ViewHolder tag, enabled or disabled against the connected list, and filled with
 * name, address and LAN or WAN artwork.
 */
package com.renvetro.streaming_camera.single.platform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.renvetro.streaming_camera.single.R;
import com.renvetro.streaming_camera.single.platform.data.DataBundle;

import java.util.ArrayList;

public class CameraListAdapter extends CustomBaseAdapter {
	
	private static final String TAG = "C2N CameraListAdapter";
	private static final boolean D = false;
	
	private final LayoutInflater inflater;

	private final ArrayList<DataBundle> wanList;
	private final ArrayList<DataBundle> lanList;
	private final ArrayList<DataBundle> connectedList;

	private TextView addButtonView;
	
	public CameraListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);

		wanList = new ArrayList<DataBundle>();
		lanList = new ArrayList<DataBundle>();
		connectedList = new ArrayList<DataBundle>();
	}
	
	public static final int WAN_MAX = 8;

	public static class ViewHolder {
		public TwoLineListItem twoLineListItem;
		public ImageView imageRightView;
	}
	
	/**
	 * Copies the entries rather than keeping the caller's list, so later changes to that list are
	 * not seen until this is called again; a null list throws from addAll.
	 */
	public void setLan(ArrayList<DataBundle> list){
		lanList.clear();
		lanList.addAll(list);
	}
	
	public void setWan(ArrayList<DataBundle> list){
		wanList.clear();
		wanList.addAll(list);
	}
	
	public void setDisableCameraName(String[] names){
	}
	
	public void setConnected(ArrayList<DataBundle> list){
		connectedList.clear();
		connectedList.addAll(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret=null;
		
		// Every position but the last is a camera: with 2 LAN and 3 WAN entries getCount is 6,
		// positions 0 to 4 are cameras and 5 is the add row.
		if(position < (this.getCount()-1) ){ //camera
			ret = makeCameraListItem(convertView, parent);

			// While any connected camera is active, every camera row is disabled; otherwise a row
			// is disabled only when a connected entry shares its name and LAN flag.
			if(isActive()){
				this.setEnabledViews(false, ret);
			}else if(isEqualCamera(position, false) > 0){
				this.setEnabledViews(false, ret);
			}else{
				this.setEnabledViews(true, ret);
			}
			
			this.setItemToView(position, ret);
			this.setCheck(position, ret);
		}else{ //addCamera
			ret = makeAddCameraItem(parent);
		}

		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps the flat position onto the LAN list, then the WAN list: with 2 LAN entries, position 3
	 * gives WAN index 1. It writes IS_LAN into the returned bundle, which is the same object held
	 * in the list, and the add-row position gives null.
	 */
	@Override
	public DataBundle getItem(int position) {
		int size =0;
		int preSize = 0;
		int totalSize = 0;

		DataBundle ret = null;

		preSize = totalSize;
		size = lanList.size();
		totalSize = preSize + size;
		if(position < totalSize){
			ret = lanList.get(position - preSize);
			ret.putBool(Params.IS_LAN, true);
		}else{
			preSize = totalSize;
			size = wanList.size();
			totalSize = preSize + size;
			if(position < totalSize){
				ret = wanList.get(position - preSize);
				ret.putBool(Params.IS_LAN, false);
				
			}else{
				ret = null;
			}
		}

		return ret;
	}

	@Override
	public int getCount() {
		int ret = 0;

		ret = wanList.size();
		ret +=lanList.size();
		// The extra one is the add-camera row, so the count is at least 1 even when both lists are
		// empty.
		ret+=1;

		return ret;
	}

	private View makeCameraListItem(View convertView, ViewGroup parent){

		View ret=null;
		
		// A recycled view is reused only if it carries a tag; the add row's tag is cleared, so it
		// is never turned into a camera row.
		if(convertView!=null){
			if(convertView.getTag()==null){
				ret = inflater.inflate(R.layout.camera_list_item, parent, false);
			}else{
				ret = convertView;
			}
		}else{
			ret = inflater.inflate(R.layout.camera_list_item, parent, false);
		}

		Object tag = ret.getTag();

		if (!(tag instanceof ViewHolder)) {
			tag = new ViewHolder();

			((ViewHolder)tag).twoLineListItem = (TwoLineListItem)ret.findViewById(R.id.camera_list_item_text);
			((ViewHolder)tag).imageRightView= (ImageView)ret.findViewById(R.id.camera_list_item_image_right);

			ret.setTag(tag);
		}
		
		return ret;
	}
	
	private View makeAddCameraItem(ViewGroup parent){
		// One add view is inflated once and returned on every call; its tag is reset to null each
		// time because makeCameraListItem treats a tagged view as a reusable camera row.
		if(addButtonView == null){
			addButtonView = (TextView)inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			addButtonView.setText(R.string.c2n_string_0010);
		}

		View ret = addButtonView;
		
		ret.setBackgroundResource(R.drawable.camera_list_add);
		ret.setTag(null);
		
		return ret;
	}

	private boolean isActive(){
		boolean ret = false;

		for(DataBundle camera : connectedList){
			if(camera.getBool(Params.IS_ACTIVE)){
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Looks for a connected entry with the same name and LAN flag, plus the same host when
	 * isCheckHost is set, and returns 0 for none, 1 for an inactive match and 2 for an active one.
	 * Without the host check the first name match ends the search; with it, a host mismatch moves
	 * on to the next entry.
	 */
	private int isEqualCamera(int position, boolean isCheckHost){
		int ret = 0; //0:false 1:true 2:active true

		String itemName = null;
		String itemHost = null;
		boolean isItemLan = false;
		String name = null;
		String host = null;
		boolean isLan = false;

		DataBundle item = getItem(position);

		for(DataBundle bundle : connectedList){
			if((item != null) && (bundle != null)){
				
				itemName = item.getString(Params.NAME);
				itemHost = item.getString(Params.HOST);
				isItemLan = item.getBool(Params.IS_LAN);
				name = bundle.getString(Params.NAME);
				host = bundle.getString(Params.HOST);
				isLan = bundle.getBool(Params.IS_LAN);

				if(itemName != null){
					if(itemName.equals(name)){
						if(isItemLan == isLan){
							if(!isCheckHost){
								if(bundle.getBool(Params.IS_ACTIVE)){
									ret = 2;
								}else{
									ret = 1;
								}
								break;
							}else{
								if(itemHost != null){
									if(itemHost.equals(host)){
										if(bundle.getBool(Params.IS_ACTIVE)){
											ret = 2;
										}else{
											ret = 1;
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		return ret;
	}
	
	/**
	 * Expects the tag to be a ViewHolder or null, as makeCameraListItem ensures, and switches the
	 * row, its first text line and the right-hand image together.
	 */
	private void setEnabledViews(boolean enabled, View view){
		ViewHolder tag = null;

		if(view != null){
			tag = (ViewHolder)view.getTag();
			view.setEnabled(enabled);
			if(tag != null){
				if(tag.twoLineListItem != null){
					tag.twoLineListItem.getText1().setEnabled(enabled);
				}
				if(tag.imageRightView != null){
					tag.imageRightView.setEnabled(enabled);
				}
			}
		}
	}
	
	private void setItemToView(int position, View view){
		DataBundle item = getItem(position);

		if(item != null){
			ViewHolder tag = null;
			
			boolean isLan = item.getBool(Params.IS_LAN);
			
			if(view != null){
				tag = (ViewHolder)view.getTag();
				
				if(isLan){
					view.setBackgroundResource(R.drawable.camera_list_lan);
				}else{
					view.setBackgroundResource(R.drawable.camera_list_wan);
				}
			}

			if(tag != null){
				
				String host = item.getString(Params.HOST);
				int port = item.getInt(Params.PORT);
				
				tag.twoLineListItem.getText1().setText(item.getString(Params.NAME));
				tag.twoLineListItem.getText2().setText(item.getString(Params.SCHEME)+"://"+host+":"+port);
				
				if(isLan){
					tag.imageRightView.setImageResource(R.drawable.ic_icon_list_lan);
				}else{
					tag.imageRightView.setImageResource(R.drawable.ic_icon_list_wan);
				}
			}
		}

	}
	
	private void setCheck(int position, View view){
		
		ViewHolder tag = null;
		
		if(view != null){
			tag = (ViewHolder)view.getTag();
		}
		
		if(tag != null){
			switch(isEqualCamera(position, true)){
			case 1: //equal, not active
				break;
			case 2: //equal, active
				break;
			case 0: //not equal
			default:
				break;
			}
		}
	}
	
	/**
	 * These are the DataBundle keys.
	 */
	public interface Params{
		/**
		 * Keys shared by the bundles in all three lists; getItem writes IS_LAN, while IS_ACTIVE is
		 * only read here.
		 */
		public static String HOST = "host";
		public static String PORT = "port";
		public static String SCHEME = "scheme";
		public static String IS_ACTIVE = "isActive";
		public static String NAME = "name";
		public static String IS_LAN = "isLan";
	}
}
