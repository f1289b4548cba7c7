/*
 * Shows a book as three pre-rendered pages held by a FlipperLayout: the next page, the current
 * page and the previous page. setpageview builds them by moving the activity's shared page factory
 * back and forth and rendering at each stop. The factory is a single cursor owned by
 * ReadBookActivity, so every method that renders a neighbour page must step it back afterwards to
 * leave it on the current page. When a move runs past a chapter's start or end and an album id is
 * set, setup and setnext reopen the neighbouring chapter from the activity's list through
 * setfragment. A broadcast receiver registered in init applies setting changes and drives
 * automatic page turns by feeding synthetic touch events through a handler.
 */
package com.lorrivia.app.avlightnovel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ReadBookActivity;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.readbook.FlipperLayout;
import com.lorrivia.app.avlightnovel.readbook.SelfListView;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.weight.PopupwindowSelectedBuy;

import java.io.File;
import java.io.IOException;

/**
 * Implements FlipperLayout.TouchListener so the layout can ask for new neighbour pages and ask
 * whether a turn is possible in each direction.
 */
public class ReadBookRenovate extends BaseFragment implements FlipperLayout.TouchListener { 
	/**
	 * Holds the three page views. Its middle view (getViewtwo) carries the int[] tag that the
	 * page-availability checks read.
	 */
	FlipperLayout flipperLayout;  
	ReadBookSetting_Renovate readBookSetting;
	ReadBookActivity readBookActivity;
	SharedPerferenceReadBookSetting sharedPerferenceReadBookSetting;
	
	PopupwindowSelectedBuy popupwindowSelectedBuy;
	
	@Override  
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {   
        View view = inflater.inflate(R.layout.fragment_renovate, container, false);   
        flipperLayout = (FlipperLayout) view.findViewById(R.id.container); 
        init();	
        return view;   
    }   
	
	
	@Override  
    public void onDestroyView() {   
        super.onDestroyView();   
        // Pairs with the registration in init; without it the receiver would keep firing into a
        // fragment whose views are gone.
        basecontext.unregisterReceiver(readBookSetting);
    }
	
	
	public void init(){//初始化
		
		// basecontext must be a ReadBookActivity or this cast fails. Every later method reaches
		// the page factory, chapter list and display values through this reference.
		readBookActivity=(ReadBookActivity) basecontext;
		
		readBookActivity.lin_appread_buy_chapter.setVisibility(View.GONE);
		
		// The settings instance is fetched before setpageview runs because chapter switches inside
		// it read the text size and theme from it.
		sharedPerferenceReadBookSetting=SharedPerferenceReadBookSetting.getInstance(basecontext);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING");
		intentFilter.addAction("com.yuefu.app.avlightnovelandroid.AUTO_FLIP");
		// One receiver instance serves both actions, and onDestroyView unregisters this same
		// instance.
		readBookSetting = new ReadBookSetting_Renovate();
		basecontext.registerReceiver(readBookSetting, intentFilter);
		setpageview();//显示
	}

	
	/**
	 * Builds all three pages from the factory's current position and hands them to the flipper.
	 * Example inside a chapter: begin>0, so the factory steps back one page, renders the previous
	 * page and steps forward again. It then renders the current page. Because end<size, it steps
	 * forward, renders the next page and steps back, leaving the factory where it started.
	 */
	public void setpageview(){// 显示
		
		readBookActivity.pagefactory.popBuyChapter(readBookActivity);
		
		// Begin, length and end are captured before any move, because the moves below change the
		// factory's values.
		int begin=readBookActivity.pagefactory.getm_mbBufBegin();
		int size=readBookActivity.pagefactory.getm_mbBufLen();
		int ends=readBookActivity.pagefactory.getm_mbBufEnd();
		
		View viewthree=null;
		
		// begin>0 means text exists before this page within the same chapter file.
		if(begin>0){
			
			if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufBegin()>0){
				try {
					readBookActivity.pagefactory.prePage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				
				setup();
				
			}
			
			viewthree=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
			
			if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.nextPage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setnext();
			}
		}else{
			
			// At a chapter's start the previous page comes from the preceding chapter. That
			// chapter is opened at offset 0, walked forward to its last page and rendered. The
			// factory then moves forward again, which setnext turns into reopening this chapter at
			// offset 0.
			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				// The chapter id is the file name without its extension, for example a file named
				// 12.sqc gives 12, which is matched against the ids in the activity's chapter
				// list.
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				BookReadMoreSettingModel bookReadMoreSettingModel=null;
				
				if(!readBookActivity.list.get(0).getId().equals(chapterid)){
					
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							// The first-chapter check above keeps the first match off index 0, so
							// i-1 stays in range.
							bookReadMoreSettingModel=readBookActivity.list.get(i-1);
							break;
						}
					}
					
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						
						readBookActivity.setfragment(sharedPerferenceReadBookSetting.gettextsize(), 0, sharedPerferenceReadBookSetting.getSearch_Theme(),"/sdcard/allangnovel/download_txt/"+bookReadMoreSettingModel.getAlbum_id()+"/"+bookReadMoreSettingModel.getId()+".sqc");
						

						while(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
							try {
								readBookActivity.pagefactory.nextPage();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						viewthree=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
						
						
						if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
							try {
								readBookActivity.pagefactory.nextPage();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							setnext();
						}
					}else{
						// With no readable previous chapter, a blank page layout fills the
						// previous slot.
						viewthree =LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
					}
					
					
					
				}else{
					viewthree =LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
				}
				
			}else{
				
				// Without an album id no chapter list is consulted, and the previous slot is
				// blank.
				viewthree =LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
				
			}
			
			
		}
		
		// The factory is back on the starting page here, so this renders the current page.
		View viewtwo =readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
		
		View viewone=null;
		
		// ends<size means the current page is not the last one in this chapter's buffer.
		if(ends<size){
			
			if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.nextPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				setnext();
			}
			
			viewone=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
			
			if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.prePage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setup();
			}
			
		}else{
			
			// At a chapter's end the next page is the first page of the following chapter. After
			// rendering it, the step back through setup at offset 0 reopens this chapter and walks
			// to its last page.
			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				
				BookReadMoreSettingModel bookReadMoreSettingModel=null;
				if(!readBookActivity.list.get(readBookActivity.list.size()-1).getId().equals(chapterid)){
					
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							// i+1 stays in range because the last-chapter check keeps the first
							// match off the final index.
							bookReadMoreSettingModel=readBookActivity.list.get(i+1);
							break;
						}
					}
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						
						readBookActivity.setfragment(sharedPerferenceReadBookSetting.gettextsize(), 0, sharedPerferenceReadBookSetting.getSearch_Theme(),"/sdcard/allangnovel/download_txt/"+bookReadMoreSettingModel.getAlbum_id()+"/"+bookReadMoreSettingModel.getId()+".sqc");
						
						viewone=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
						
						if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufBegin()>0){
							try {
								readBookActivity.pagefactory.prePage();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							setup();
						}
						
					}else{
						viewone= LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
					}
					
					
				}else{
					viewone= LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
				}
				
			}else{
				
				viewone= LayoutInflater.from(basecontext).inflate(R.layout.app_read_book, null);
				
			}
			
		}

		try {
			// Clears the old pages, ignoring any error, so the flipper holds only the three new
			// ones.
			flipperLayout.removeAllViews();
		} catch (Exception e) {
		}
		
		flipperLayout.initFlipperViews(this, viewone, viewtwo,viewthree);
		
	}
	
	/**
	 * Reopens the current file at the same begin offset with the new size, so the reader stays at
	 * the same text, then rebuilds all pages. Without an album id, the activity's author field is
	 * passed in the path argument instead.
	 */
	public void settextsize(int textsize){ //调整字体显示

		if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){

			readBookActivity.setfragment(textsize, readBookActivity.pagefactory.getm_mbBufBegin(), sharedPerferenceReadBookSetting.getSearch_Theme(),readBookActivity.pagefactory.getstrFilePath());
			
		}else{
			readBookActivity.setfragment(textsize, readBookActivity.pagefactory.getm_mbBufBegin(), sharedPerferenceReadBookSetting.getSearch_Theme(),readBookActivity.author);
			
		}
		
		setpageview();
	}	
	
	/**
	 * Reapplies the theme text colour, the list text colour and the power image to one page view.
	 * The receiver calls it for each existing page.
	 */
	public void setReadBackground(View view){

		readBookActivity.pagefactory.settextcolortheme(readBookActivity,view,readBookActivity.typeface,null,null);
		readBookActivity.pagefactory.setlistviewtextcolor(readBookActivity,view);
		readBookActivity.pagefactory.setpowerimg(readBookActivity,view,readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
	
	}

	/**
	 * Moves the factory back one page. When an album id is set and the factory is at offset 0 of a
	 * chapter that is not first in the list, it opens the preceding chapter at offset 0 and
	 * advances to that chapter's last page. If that chapter has no path, or this is the first
	 * chapter, it falls back to prePage on the current file.
	 */
	private void setup(){
		
		if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
			
			File file = new File(readBookActivity.pagefactory.getstrFilePath());
			String filename = file.getName();
			String chapterid=filename.substring(0, filename.lastIndexOf("."));
			
			if(readBookActivity.pagefactory.getm_mbBufBegin()>0){
				try {
					readBookActivity.pagefactory.prePage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				
				if(!readBookActivity.list.get(0).getId().equals(chapterid)){
					
					BookReadMoreSettingModel bookReadMoreSettingModel=null;
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							
							bookReadMoreSettingModel=readBookActivity.list.get(i-1);
							break;
							
						}
					}
					
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						
						readBookActivity.setfragment(sharedPerferenceReadBookSetting.gettextsize(), 0, sharedPerferenceReadBookSetting.getSearch_Theme(),"/sdcard/allangnovel/download_txt/"+bookReadMoreSettingModel.getAlbum_id()+"/"+bookReadMoreSettingModel.getId()+".sqc");
						

						// Steps forward until the end offset reaches the buffer length, leaving
						// the factory on the chapter's final page.
						while(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
							
							try {
								readBookActivity.pagefactory.nextPage();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						
					}else{
						
						try {
							readBookActivity.pagefactory.prePage();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					
				}else{
					try {
						readBookActivity.pagefactory.prePage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			
		}else{
			
			try {
				readBookActivity.pagefactory.prePage();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}		
		
	}
	
	/**
	 * Mirror of setup: moves forward one page. When the end offset has reached the buffer length
	 * and a following chapter with a path exists, it opens that chapter at offset 0 instead. That
	 * offset is already the chapter's first page, so no walk is needed.
	 */
	private void setnext(){
		
		if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
			
			if(readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.nextPage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				
				BookReadMoreSettingModel bookReadMoreSettingModel=null;
				if(!readBookActivity.list.get(readBookActivity.list.size()-1).getId().equals(chapterid)){
					
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							bookReadMoreSettingModel=readBookActivity.list.get(i+1);
							break;
						}
					}
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						
						readBookActivity.setfragment(sharedPerferenceReadBookSetting.gettextsize(), 0, sharedPerferenceReadBookSetting.getSearch_Theme(),"/sdcard/allangnovel/download_txt/"+bookReadMoreSettingModel.getAlbum_id()+"/"+bookReadMoreSettingModel.getId()+".sqc");
						
					}else{
						
						try {
							readBookActivity.pagefactory.nextPage();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					
				}else{
					try {
						readBookActivity.pagefactory.nextPage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
				}
			}
			
		}else{
			
			try {
				readBookActivity.pagefactory.nextPage();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		
	}
	
	/**
	 * Supplies a new page view to the flipper. For type 0 (forward), the factory advances twice
	 * from its position, renders that page, then normally steps back once. Any other type runs the
	 * same steps in reverse, using prePage and setup first and then one step forward.
	 */
	@Override
	public View createView(int type){
		
		View view = null;
		if(type==0){
			
			if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.nextPage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setnext();
			}
			
			if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
				try {
					readBookActivity.pagefactory.nextPage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setnext();
			}		
			view=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
			
			
			SelfListView mlistv=(SelfListView) flipperLayout.getViewtwo().findViewById(R.id.txt_read_book);

			
			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				String listchapterid=readBookActivity.list.get(readBookActivity.list.size()-1).getId();
				
				// The tag is read as begin, end and chapter id: what[1] is compared with the
				// buffer length, and what[2], as text, with the file's chapter id.
				int[] what=(int[]) mlistv.getTag();
				String viewtagid=what[2]+"";
				// The step back is skipped only when the middle page ends at the buffer end, the
				// file is the list's last chapter and the tag id equals that chapter id.
				if(what[1]<readBookActivity.pagefactory.getm_mbBufLen()
						||!chapterid.equals(listchapterid)
						||!chapterid.equals(viewtagid)
						){
					
					if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufBegin()>0){
						try {
							readBookActivity.pagefactory.prePage();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}else{
						setup();
					}
					
				}
				
			}else{
				
				int[] what=(int[]) mlistv.getTag();
				// Without an album id, the step back happens only if the middle page ends before
				// the buffer length.
				if(what[1]<readBookActivity.pagefactory.getm_mbBufLen()){
					try {
						readBookActivity.pagefactory.prePage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		
		}else{
			
			readBookActivity.pagefactory.getm_mbBufBegin();
			
			if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufBegin()>0){
				try {
					readBookActivity.pagefactory.prePage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setup();
			}
			
			
			if(!readBookActivity.pagefactory.isfirstPage()&&readBookActivity.pagefactory.getm_mbBufBegin()>0){
				try {
					readBookActivity.pagefactory.prePage();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}else{
				setup();
			}	
			view=readBookActivity.pagefactory.setview(basecontext, readBookActivity.level, readBookActivity.scale, readBookActivity.typeface,readBookActivity.album_name,readBookActivity.getchaptername());
			
			
			SelfListView mlistv=(SelfListView) flipperLayout.getViewtwo().findViewById(R.id.txt_read_book);

			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				String listchapterid=readBookActivity.list.get(0).getId();
				
				int[] what=(int[]) mlistv.getTag();
				String viewtagid=what[2]+"";
				// Mirror condition: the forward step is skipped only when the middle page starts
				// at 0, the file is the list's first chapter and the tag id matches.
				if(what[0]>0
						||!chapterid.equals(listchapterid)
						||!chapterid.equals(viewtagid)
						){
					
					if(!readBookActivity.pagefactory.islastPage()&&readBookActivity.pagefactory.getm_mbBufEnd()<readBookActivity.pagefactory.getm_mbBufLen()){
						try {
							readBookActivity.pagefactory.nextPage();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}else{
						setnext();
					}
					
				}
				
			}else{
				
				int[] what=(int[]) mlistv.getTag();
				if(what[0]>0){
					try {
						readBookActivity.pagefactory.nextPage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			
		}
		// Runs the buy-chapter check at the factory's new position after every page built here.
		readBookActivity.pagefactory.popBuyChapter(readBookActivity);

		return view;	
	}
	
	
	/**
	 * True when the middle page starts after offset 0, for example a tag begin of 350. Otherwise
	 * it is true only when an album id is set, this is not the list's first chapter and the
	 * preceding chapter has a non-empty path. The test what[0]!=0&&what[0]>=0 amounts to
	 * what[0]>0.
	 */
	@Override
	public boolean whetherHasPreviousPage() {
		
		boolean hasnext=false;
		
		SelfListView mlistv=(SelfListView) flipperLayout.getViewtwo().findViewById(R.id.txt_read_book);
		int[] what=(int[]) mlistv.getTag();
		
		if(what[0]!=0&&what[0]>=0){
			
			hasnext=true;
			
		}else{
			
			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				
				if(!readBookActivity.list.get(0).getId().equals(chapterid)){
					
					BookReadMoreSettingModel bookReadMoreSettingModel=null;
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							bookReadMoreSettingModel=readBookActivity.list.get(i-1);
							break;
						}
					}
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						hasnext= true;
					}
					
				}
				
			}
			
		}
		return hasnext;
	}

	@Override
	public boolean whetherHasNextPage() {
		
		return havenext();
		
	}
	
	
	/**
	 * Holds the most recent auto-flip worker; a new thread is created for each AUTO_FLIP broadcast
	 * that passes havenext.
	 */
	Thread thread ;
	
	
	/**
	 * Forward counterpart of whetherHasPreviousPage. It is true when the middle page ends before
	 * the buffer length, for example end 900 of 2000, or when a following chapter with a non-empty
	 * path exists. The auto-flip action also checks it, so no swipe is simulated past the list's
	 * last chapter end.
	 */
	public boolean havenext(){
		
		boolean hasnext=false;
		
		SelfListView mlistv=(SelfListView) flipperLayout.getViewtwo().findViewById(R.id.txt_read_book);
		int[] what=(int[]) mlistv.getTag();
		if(what[1]<readBookActivity.pagefactory.getm_mbBufLen()){
			hasnext=true;
		}else{
			
			if(readBookActivity.album_id!=null&&!readBookActivity.album_id.equals("")){
				
				File file = new File(readBookActivity.pagefactory.getstrFilePath());
				String filename = file.getName();
				String chapterid=filename.substring(0, filename.lastIndexOf("."));
				
				if(!readBookActivity.list.get(readBookActivity.list.size()-1).getId().equals(chapterid)){
					
					BookReadMoreSettingModel bookReadMoreSettingModel=null;
					for (int i = 0; i < readBookActivity.list.size(); i++) {
						
						if(chapterid.equals(readBookActivity.list.get(i).getId())){
							bookReadMoreSettingModel=readBookActivity.list.get(i+1);
							break;
						}
					}
					if(bookReadMoreSettingModel!=null&&bookReadMoreSettingModel.getPath()!=null&&!bookReadMoreSettingModel.getPath().equals("")){
						hasnext= true;
					}
				}
			}
			
		}
		return hasnext;
	}
	
	/**
	 * Handles both actions registered in init. For the settings action, the update_flags extra
	 * selects which change to apply.
	 */
	class ReadBookSetting_Renovate extends BroadcastReceiver{

		@Override
		public void onReceive(Context arg0, Intent arg1) {
				if("com.yuefu.app.avlightnovelandroid.UPDATE_READBOOK_SETTING".equals(arg1.getAction())){
					String flags=arg1.getStringExtra("update_flags");
					// Redraws the power image on each page view that exists, using the level and
					// scale held by the activity.
					if(flags.equals("update_power")){
						
						if(flipperLayout.getViewone()!=null){
							readBookActivity.pagefactory.setpowerimg(basecontext,flipperLayout.getViewone(),readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
						}
						
						if(flipperLayout.getViewtwo()!=null){
							readBookActivity.pagefactory.setpowerimg(basecontext,flipperLayout.getViewtwo(),readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
						}
						if(flipperLayout.getViewthree()!=null){
							readBookActivity.pagefactory.setpowerimg(basecontext,flipperLayout.getViewthree(),readBookActivity.level, readBookActivity.scale, readBookActivity.typeface);
						}
						
						
					}else if(flags.equals("update_background")){
						// Defaults to 0 when the extra is missing. The views are recoloured before
						// the factory's background bitmap is changed.
						int resouse=arg1.getIntExtra("resouse", 0);
						
						if(flipperLayout.getViewone()!=null){
							setReadBackground(flipperLayout.getViewone());
						}
						if(flipperLayout.getViewtwo()!=null){
							setReadBackground(flipperLayout.getViewtwo());
						}
						if(flipperLayout.getViewthree()!=null){
							setReadBackground(flipperLayout.getViewthree());
						}
						
						readBookActivity.pagefactory.setBgBitmap(resouse);
						
					}else if(flags.equals("update_size_down")){
						
						int oldtextsize=sharedPerferenceReadBookSetting.gettextsize();
						
						// Shrinks in steps of 2 with a floor: 26 becomes 24, and at 24 or below
						// nothing happens. The new size is stored, shown in the settings popup and
						// then applied through settextsize, which rebuilds the pages.
						if(oldtextsize > 24){
							sharedPerferenceReadBookSetting.settextsize(oldtextsize - 2);
							readBookActivity.pop.txt_book_read_setting_textsize.setText(oldtextsize - 2 + "");
							settextsize(oldtextsize - 2);
						}
						
					}else if(flags.equals("update_size_up")){
						
						int oldtextsize=sharedPerferenceReadBookSetting.gettextsize();
						
						// Only sizes below 70 grow: 68 becomes 70, while an odd stored size such
						// as 69 becomes 71.
						if(oldtextsize < 70){
							sharedPerferenceReadBookSetting.settextsize(oldtextsize + 2);
							readBookActivity.pop.txt_book_read_setting_textsize.setText(oldtextsize + 2 + "");
							settextsize(oldtextsize + 2);
						}
					}
				}else if("com.yuefu.app.avlightnovelandroid.AUTO_FLIP".equals(arg1.getAction())&&havenext()){
					
					// simulates a right-to-left swipe as a sequence of touch events
					thread = new Thread(new Runnable() {
						
						public void run() {
							
							try {
								// A short initial delay is followed by ten events sent 50 ms
								// apart.
								Thread.sleep(20);
							} catch (Exception e) {
							}
							
							for(int i=0;i<10;i++){
								
								try {
									Thread.sleep(50);
								} catch (Exception e) {
								}
								
								Message msg=new Message();
								
								// Event 0 is a press, events 1 to 8 are moves and event 9 is the
								// release.
								if(i==0){
									msg.obj=MotionEvent.ACTION_DOWN;
								}else if(i<9&&i>0){
									msg.obj=MotionEvent.ACTION_MOVE;
								}else{
									msg.obj=MotionEvent.ACTION_UP;
								}
								// x moves left in equal steps from the right edge. With width 1080
								// the step is (1080-100)/10 = 98, so x runs 1080, 982 and so on
								// down to 1080-9*98 = 198. y stays 120 pixels above the bottom.
								int onenum=(readBookActivity.width-100)/10;
								msg.arg1=readBookActivity.width-i*onenum;
								msg.arg2=readBookActivity.height-120;
								msg.what=0;
								
								// Events are posted to the handler rather than delivered here, so
								// the FlipperLayout is touched on the handler's looper thread and
								// not on this worker.
								handler.sendMessage(msg);
							}
							
							
						}
					});
					
					thread.start();
					
				}
			}  	
		 }
	 
	 /**
	  * Built with the no-argument constructor, so it runs on the looper of the thread that
	  * constructs the fragment.
	  */
	 Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				
				 // Each event uses the current uptime as both its down time and event time, takes
				 // its action from msg.obj and its coordinates from arg1 and arg2, and has meta
				 // state 0.
				 MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),   
						 SystemClock.uptimeMillis(), (Integer) msg.obj,msg.arg1, msg.arg2, 0); 
				 flipperLayout.onTouchEvent(event);  
				
				break;
			}
		}
	};
	
	

	@Override
	public boolean currentIsFirstPage() {
		return true;
	}

	@Override
	public boolean currentIsLastPage() {
		return true;
	}	 

}
