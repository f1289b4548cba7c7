package com.lorrivia.app.avlightnovel.readbook;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ReadBookActivity;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.utils.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * 分页：把一章（或本地TXT）按页面宽高与字号切成行。m_mbBufBegin、m_mbBufEnd、m_mbBufLen 都是文件中的字节位置
 */
public class BookPageFactory {
	private static final String CHARSET = "UTF-8";
	private byte[] m_mbBuf = new byte[0];
	private int m_mbBufLen = 0;
	private int m_mbBufBegin = 0;
	private int m_mbBufEnd = 0;
	private Vector<String> m_lines = new Vector<String>();
	private final int m_fontSize;
	private final int mWidth;
	private final int mHeight;
	private final float mVisibleWidth;
	private final float mVisibleHeight;
	private final int m_lineCount;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String strFilePath = "";
	private int m_backColor;
	private final Context context;

	public BookPageFactory(Context context, int width, int height, int fontSize) {
		this.context = context;
		mWidth = width;
		mHeight = height;
		m_fontSize = fontSize;
		// 15dp margin on each side. At density 2.0 that is 30px, so a 720px width leaves 660px for
		// text.
		int margin = dip2px(context, 15);
		mVisibleWidth = mWidth - margin * 2;
		// 90dp of height is kept out of the text area.
		mVisibleHeight = mHeight - dip2px(context, 90);
		// Each line takes 1.5 times the font size, in integer maths. Font 30px gives 45px lines,
		// so 900px of visible height holds 20 lines. There is never fewer than one line.
		m_lineCount = Math.max(1, (int) (mVisibleHeight / (m_fontSize * 3 / 2)));
		mPaint.setTextSize(m_fontSize);
	}

	/**
	 * Rounds to the nearest pixel: 15dp at density 2.75 is 41.25, plus 0.5, cut to 41.
	 */
	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 打开文件并从 begin 处读出一页；文件不存在时为空页 */
	public void openbook(String path, int begin) throws IOException {
		strFilePath = path;
		File file = new File(path);
		// A missing path or a directory leaves an empty buffer. The page is then empty and counts
		// as both first and last.
		m_mbBuf = new byte[0];
		if (file.isFile()) {
			// The whole file is read into memory, with its length cast to int.
			m_mbBuf = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			// read() may return fewer bytes than asked, so reading goes on until the buffer is
			// full.
			while (read < m_mbBuf.length) {
				read += in.read(m_mbBuf, read, m_mbBuf.length - read);
			}
			in.close();
		}
		m_mbBufLen = m_mbBuf.length;
		// A saved offset is clamped into 0..length, so one past the end opens an empty last page.
		m_mbBufBegin = Math.max(0, Math.min(begin, m_mbBufLen));
		// pageDown starts from m_mbBufEnd, so it is set to the page start first.
		m_mbBufEnd = m_mbBufBegin;
		m_lines = pageDown();
	}

	/** 从 from 往后读一段（到换行为止）的字节 */
	private byte[] readParagraphForward(int from) {
		int end = from;
		// The post-increment keeps the '\n' inside the paragraph. Without a '\n' the paragraph
		// runs to the end of the buffer.
		while (end < m_mbBufLen && m_mbBuf[end++] != '\n') {
		}
		byte[] paragraph = new byte[end - from];
		System.arraycopy(m_mbBuf, from, paragraph, 0, paragraph.length);
		return paragraph;
	}

	/** 从 from 往前读一段（不含 from 前的换行）的字节 */
	private byte[] readParagraphBack(int from) {
		// Starts one byte back so the '\n' ending the previous paragraph, at from - 1, is
		// included. The scan stops where the byte before start is '\n', or at 0.
		int start = from - 1;
		while (start > 0 && m_mbBuf[start - 1] != '\n') {
			start--;
		}
		start = Math.max(0, start);
		byte[] paragraph = new byte[from - start];
		System.arraycopy(m_mbBuf, start, paragraph, 0, paragraph.length);
		return paragraph;
	}

	private String decode(byte[] bytes) {
		try {
			// Java guarantees UTF-8, so the empty-string fallback is not reached in practice.
			return new String(bytes, CHARSET);
		} catch (IOException e) {
			return "";
		}
	}

	private int length(String text) {
		try {
			// This is the byte length, not the char length: "中文" is 6 bytes, "ab" is 2. Offsets
			// are in bytes while lines are in chars, so every conversion goes through here.
			return text.getBytes(CHARSET).length;
		} catch (IOException e) {
			return text.length();
		}
	}

	/** 按可见宽度把一段切成行 */
	private Vector<String> breakLines(String paragraph) {
		Vector<String> lines = new Vector<String>();
		// A blank line still yields one empty line, so it takes up a row on the page.
		if (paragraph.length() == 0) {
			lines.add("");
		}
		while (paragraph.length() > 0) {
			// Each line gets at least one char, so a char wider than the visible width still moves
			// the loop forward.
			int n = Math.max(1, mPaint.breakText(paragraph, true, mVisibleWidth, null));
			lines.add(paragraph.substring(0, n));
			paragraph = paragraph.substring(n);
		}
		return lines;
	}

	private Vector<String> pageDown() {
		Vector<String> lines = new Vector<String>();
		// Fills up to m_lineCount lines from m_mbBufEnd, a whole paragraph at a time.
		while (lines.size() < m_lineCount && m_mbBufEnd < m_mbBufLen) {
			byte[] bytes = readParagraphForward(m_mbBufEnd);
			m_mbBufEnd += bytes.length;
			String paragraph = decode(bytes);
			String text = paragraph.replace("\r", "").replace("\n", "");
			Vector<String> paragraphLines = breakLines(text);
			while (paragraphLines.size() > 0 && lines.size() < m_lineCount) {
				lines.add(paragraphLines.remove(0));
			}
			// The paragraph did not fit, so m_mbBufEnd moves back over the unshown lines and the
			// stripped \r and \n bytes. The next page then starts at the first unshown line.
			// Example: "abcdef\r\n" is 8 bytes, split into lines "abc" and "def"; if only "abc"
			// fits, the end goes back 3 + 2 = 5 bytes, onto 'd'.
			if (paragraphLines.size() > 0) {
				int rest = 0;
				for (String line : paragraphLines) {
					rest += length(line);
				}
				m_mbBufEnd -= rest + length(paragraph) - length(text);
			}
		}
		return lines;
	}

	private void pageUp() {
		Vector<String> lines = new Vector<String>();
		Vector<Integer> sizes = new Vector<Integer>();
		// Walks back paragraph by paragraph from the page start, until a page's worth of lines is
		// gathered or the file start is reached.
		while (lines.size() < m_lineCount && m_mbBufBegin > 0) {
			byte[] bytes = readParagraphBack(m_mbBufBegin);
			m_mbBufBegin -= bytes.length;
			Vector<String> paragraphLines = breakLines(decode(bytes).replace("\r", "").replace("\n", ""));
			Vector<Integer> paragraphSizes = new Vector<Integer>();
			// These are the paragraph's bytes that are in no line, i.e. the stripped \r and \n.
			int terminator = bytes.length;
			for (String line : paragraphLines) {
				paragraphSizes.add(length(line));
				terminator -= length(line);
			}
			// Those bytes are charged to the paragraph's last line, so the sizes add up to
			// bytes.length. breakLines always returns at least one line, so lastElement exists.
			paragraphSizes.set(paragraphSizes.size() - 1, paragraphSizes.lastElement() + terminator);
			lines.addAll(0, paragraphLines);
			sizes.addAll(0, paragraphSizes);
		}
		// Extra lines are dropped from the top and the start moves forward by their bytes, so the
		// page ends where the old page began.
		while (lines.size() > m_lineCount) {
			lines.remove(0);
			m_mbBufBegin += sizes.remove(0);
		}
		// pageDown, run next by prePage, lays the page out forward from this start.
		m_mbBufEnd = m_mbBufBegin;
	}

	public void nextPage() throws IOException {
		// At the end of the file the current page stays.
		if (m_mbBufEnd >= m_mbBufLen) {
			return;
		}
		// The next page starts where this one ended.
		m_mbBufBegin = m_mbBufEnd;
		m_lines = pageDown();
	}

	public void prePage() throws IOException {
		// Already at the start, so the current page stays.
		if (m_mbBufBegin <= 0) {
			m_mbBufBegin = 0;
			return;
		}
		pageUp();
		m_lines = pageDown();
	}

	/** 从当前页的开始重新读出这一页 */
	public void prePagenown() throws IOException {
		// Rereads from the current start, replacing m_lines.
		m_mbBufEnd = m_mbBufBegin;
		m_lines = pageDown();
	}

	public boolean islastPage() {
		return m_mbBufEnd >= m_mbBufLen;
	}

	public boolean isfirstPage() {
		return m_mbBufBegin <= 0;
	}

	public int getm_mbBufBegin() {
		return m_mbBufBegin;
	}

	public int getm_mbBufEnd() {
		return m_mbBufEnd;
	}

	public int getm_mbBufLen() {
		return m_mbBufLen;
	}

	public Vector<String> getm_lines() {
		return m_lines;
	}

	public int getM_fontSize() {
		return m_fontSize;
	}

	public float getmWidth() {
		// Returns the visible text width (width less both margins), not mWidth.
		return mVisibleWidth;
	}

	public float getmVisibleHeight() {
		return mVisibleHeight;
	}

	public String getstrFilePath() {
		return strFilePath;
	}

	public String getid(String path) {
		return new Tools().getid(path);
	}

	public void setBgBitmap(int resId) {
		// A resource id. A nonzero value overrides the saved theme in background().
		m_backColor = resId;
	}

	/** 当前页：由 app_read_book 生成，文字列表的 tag 为 {开始, 结束, 章节id} */
	public View setview(Context context, int level, int scale, Typeface typeface, String albumName, String chapterName) {
		View page = LayoutInflater.from(context).inflate(R.layout.app_read_book, null);
		int chapterId;
		try {
			// getid's result must parse as an int; otherwise the tag carries 0.
			chapterId = Integer.parseInt(getid(strFilePath));
		} catch (RuntimeException e) {
			chapterId = 0;
		}
		SelfListView listView = (SelfListView) page.findViewById(R.id.txt_read_book);
		listView.setTag(new int[]{m_mbBufBegin, m_mbBufEnd, chapterId});
		final Tools tools = new Tools();
		final int color = SharedPerferenceReadBookSetting.getInstance(context).getRead_Textcolor();
		final Typeface lineTypeface = context instanceof ReadBookActivity ? ((ReadBookActivity) context).typeface : null;
		// The adapter gets a copy of m_lines, so later paging does not change this page's rows.
		listView.setAdapter(new CommonAdapter<String>(context, R.layout.listitem_txt, new Vector<String>(m_lines)) {
			@Override
			protected void fillItemData(CommonViewHolder viewHolder, int position, String item) {
				viewHolder.setTextForTextView(R.id.txt_listitem_txt, tools.ReplaceBiaoQian(item));
				//新页的行在此时才生成，颜色、字号与字体在这里设置
				TextView textView = (TextView) viewHolder.getContentView().findViewById(R.id.txt_listitem_txt);
				textView.setTextColor(color);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fontSize);
				textView.setTypeface(lineTypeface);
			}
		});
		TextView title = (TextView) page.findViewById(R.id.lin_app_read_book_title_text);
		title.setText(chapterName);
		((TextView) page.findViewById(R.id.txt_app_read_book_name)).setText(chapterName);
		// The title block shows only on the page starting at offset 0.
		page.findViewById(R.id.lin_app_read_book_title).setVisibility(m_mbBufBegin == 0 ? View.VISIBLE : View.GONE);
		settextcolortheme(context, page, typeface, albumName, chapterName);
		setlistviewtextcolor(context, page);
		setpercent((TextView) page.findViewById(R.id.txt_app_read_book_percent), typeface);
		// The battery text is set only when both level and scale are nonzero.
		if (level != 0 && scale != 0) {
			setpowerimg(context, page, level, scale, typeface);
		}
		return page;
	}

	/** 收费章节用 VIP 背景 */
	private int background(Context context) {
		int theme = SharedPerferenceReadBookSetting.getInstance(context).getSearch_Theme();
		if (m_backColor != 0) {
			theme = m_backColor;
		}
		if (context instanceof ReadBookActivity && ((ReadBookActivity) context).currentChapterIsPaid()) {
			// The VIP drawable is the theme's entry name plus "_vip": entry "theme3_bg" looks up
			// drawable "theme3_bg_vip". theme must be a valid resource id, or getResourceEntryName
			// throws.
			String name = context.getResources().getResourceEntryName(theme) + "_vip";
			int vip = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			// getIdentifier returns 0 when no such drawable exists, and theme2_bg_vip is used
			// then.
			return vip != 0 ? vip : R.drawable.theme2_bg_vip;
		}
		return theme;
	}

	public void settextcolorwidthid(Context context, Typeface typeface, String albumName, String chapterName,
									LinearLayout verticalView, TextView power, TextView percent, TextView name,
									TextView titleText, View titleLine, TextView vipSay, TextView buyChapter,
									LinearLayout titleBlock) {
		int color = SharedPerferenceReadBookSetting.getInstance(context).getRead_Textcolor();
		verticalView.setBackgroundResource(background(context));
		for (TextView textView : new TextView[]{power, percent, name, titleText, vipSay, buyChapter}) {
			textView.setTextColor(color);
			textView.setTypeface(typeface);
		}
		titleLine.setBackgroundColor(color);
		// A null chapterName leaves both texts as they were.
		if (chapterName != null) {
			name.setText(chapterName);
			titleText.setText(chapterName);
		}
	}

	public void settextcolortheme(Context context, View page, Typeface typeface, String albumName, String chapterName) {
		settextcolorwidthid(context, typeface, albumName, chapterName,
				(LinearLayout) page.findViewById(R.id.lin_app_read_book_verticalview),
				(TextView) page.findViewById(R.id.txt_app_read_book_power),
				(TextView) page.findViewById(R.id.txt_app_read_book_percent),
				(TextView) page.findViewById(R.id.txt_app_read_book_name),
				(TextView) page.findViewById(R.id.lin_app_read_book_title_text),
				page.findViewById(R.id.view_app_read_book_title_view),
				(TextView) page.findViewById(R.id.txt_buy_chapter_name_vipsay),
				(TextView) page.findViewById(R.id.txt_buy_chapter_name_buy_chapter),
				(LinearLayout) page.findViewById(R.id.lin_app_read_book_title));
	}

	/** 文字列表各行的颜色、字号与字体 */
	public void setlistviewtextcolor(Context context, View page) {
		SelfListView listView = (SelfListView) page.findViewById(R.id.txt_read_book);
		int color = SharedPerferenceReadBookSetting.getInstance(context).getRead_Textcolor();
		Typeface typeface = context instanceof ReadBookActivity ? ((ReadBookActivity) context).typeface : null;
		// Only rows already laid out are styled here. Rows made later get the same style in
		// fillItemData.
		for (int i = 0; i < listView.getChildCount(); i++) {
			TextView textView = (TextView) listView.getChildAt(i).findViewById(R.id.txt_listitem_txt);
			textView.setTextColor(color);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_fontSize);
			textView.setTypeface(typeface);
		}
	}

	public void setpowerimg(Context context, View page, int level, int scale, Typeface typeface) {
		TextView power = (TextView) page.findViewById(R.id.txt_app_read_book_power);
		// Integer percent: level 37 of scale 100 gives "37%", and 3 of 4 gives "75%". A scale of 0
		// or less shows nothing.
		power.setText(scale > 0 ? level * 100 / scale + "%" : "");
		power.setTypeface(typeface);
	}

	public void setpercent(TextView percent, Typeface typeface) {
		// Progress uses the page end: end 2500 of 10000 bytes shows "25.0%". An empty file shows
		// "0.0%".
		float fPercent = m_mbBufLen == 0 ? 0 : (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
		percent.setText(new DecimalFormat("#0.0").format(fPercent * 100) + "%");
		percent.setTypeface(typeface);
	}

	/** 收费且未购买的章节：显示购买栏 */
	public void popBuyChapter(ReadBookActivity activity) {
		activity.lin_appread_buy_chapter.setVisibility(activity.currentChapterIsPaid() ? View.VISIBLE : View.GONE);
	}

	/** 当前打开的章节；本地TXT没有章节 */
	public BookReadMoreSettingModel getChapter(ReadBookActivity activity) {
		for (BookReadMoreSettingModel chapter : activity.list) {
			// Matches the opened file's name against "<id>.sqc". Returns null when none match, as
			// for a local TXT.
			if (new File(strFilePath).getName().equals(chapter.getId() + ".sqc")) {
				return chapter;
			}
		}
		return null;
	}
}
