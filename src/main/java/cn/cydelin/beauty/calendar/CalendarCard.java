/*
 * Draws one month as a seven-column grid whose row count comes from the first weekday plus the
 * month length. Taps and page turns become changes to the static showDate and page, which every
 * CalendarCard shares. Each card derives its month from its role and page through monthShift, so
 * after slideNext the card that was "next" becomes current without any view moving. Each change to
 * showDate repaints all sibling cards through invalidateCards and reports a date to the Callback.
 * Building a card with a position other than "left" or "right" resets showDate and page.
 */
package cn.cydelin.beauty.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.cydelin.beauty.bean.UsedMaskMsgBean;
import cn.cydelin.fragments.RecordFragment;

import java.util.List;

/**
 * 日历卡片：画出一个月的日期格子，今天画圈，选中的日期画实心圆，
 * 有记录的日期（RecordFragment.recordCache）在数字下画小圆点：粉色为已敷面膜，红色为姨妈来了。
 * 三张卡片轮流显示在ViewPager里，共用当前显示的日期showDate；
 * 每张卡片按自己相对当前卡片的位置（当前、下一张、上一张）显示当月、下月或上月。
 */
public class CalendarCard extends View {

	public interface Callback {
		/** 卡片切换到新的月份 */
		void onCardDisplayed(CalendarDate currentDate);

		/** 点击选中了某一天 */
		void onDateSelected(CalendarDate selectedDate);
	}

	/** 一个日期格子 */
	public static class Cell {
		public CalendarDate date;
		public UsedMaskMsgBean.UserRecord userRecord;
		/**
		 * Zero-based grid position filled by buildCell.
		 */
		int row;
		int column;
	}

	private static final int COLOR_TEXT = 0xFF676767;
	private static final int COLOR_PINK = 0xFFFF6599;
	private static final int COLOR_RED = 0xFFE5393B;

	/** 当前卡片显示的日期（年、月、选中的日），三张卡片共用 */
	private static CalendarDate showDate = new CalendarDate();
	/** 向后翻页数减向前翻页数，对3取模 */
	private static int page = 0;

	private Callback callback;
	/** 初始位置：0当前，1下一张（"left"，向左滑出现），2上一张（"right"） */
	private int role;
	private boolean refreshing;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * A tap counts only if the finger moved less than this distance on both axes between down and
	 * up.
	 */
	private int touchSlop;
	private float downX, downY;

	public CalendarCard(Context context, Callback callback, String position) {
		super(context);
		this.callback = callback;
		if ("left".equals(position)) {
			role = 1;
		} else if ("right".equals(position)) {
			role = 2;
		} else {
			role = 0;
			showDate = new CalendarDate();
			page = 0;
		}
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 本卡片相对当前卡片的月份差：0、1或-1 */
	private int monthShift() {
		// Java's % keeps the sign of the left operand, so adding 3 and taking the modulo again
		// keeps rel between 0 and 2. For example, after one slideNext page is 1: role 1 gives rel
		// 0 (current), role 2 gives 1 (next month), and role 0 gives (-1 % 3 + 3) % 3 = 2
		// (previous month).
		int rel = ((role - page) % 3 + 3) % 3;
		return rel == 1 ? 1 : (rel == 2 ? -1 : 0);
	}

	/** 本卡片显示的月份里选中的日期 */
	public CalendarDate getCurrentDate() {
		// The shift is added directly to showDate.month, so for the next card in December the
		// month passed in is 12 + 1.
		CalendarDate month = new CalendarDate(showDate.year, showDate.month + monthShift(), 1);
		int days = CalendarUtil.getMonthDays(month.year, month.month);
		// The selected day is clamped to the length of the shown month. For example, day 31 on the
		// card for a 28-day February gives the 28th.
		return new CalendarDate(month.year, month.month, Math.min(showDate.day, days));
	}

	public Cell getSelectedCell() {
		// Combines the selected date with its month's records and grid position. getPagerOffset
		// uses the row of this cell.
		CalendarDate date = getCurrentDate();
		List<UsedMaskMsgBean.UserRecord> records = monthRecords(date);
		int first = CalendarUtil.getFirstWeekday(date.year, date.month);
		return buildCell(date, first, records);
	}

	private List<UsedMaskMsgBean.UserRecord> monthRecords(CalendarDate date) {
		// The key is the year followed by a two-digit month: month 3 gives the year then "03", and
		// month 11 gives the year then "11". A month with nothing in recordCache yields null.
		String dateKey = date.year + (date.month > 9 ? "" + date.month : "0" + date.month);
		return RecordFragment.recordCache.get(dateKey);
	}

	private Cell buildCell(CalendarDate date, int firstWeekday, List<UsedMaskMsgBean.UserRecord> records) {
		Cell cell = new Cell();
		cell.date = date;
		// Day 1 sits at index firstWeekday. For example, firstWeekday 3 and day 10 give index 12,
		// which is row 1, column 5.
		int index = firstWeekday + date.day - 1;
		cell.row = index / 7;
		cell.column = index % 7;
		if (records != null) {
			for (UsedMaskMsgBean.UserRecord record : records) {
				// Records with no recordDate are skipped. If several records share a day, the last
				// one in the list is kept.
				if (record.recordDate != null && record.getDay() == date.day) {
					cell.userRecord = record;
				}
			}
		}
		return cell;
	}

	private int rowCount(CalendarDate date) {
		int cells = CalendarUtil.getFirstWeekday(date.year, date.month) + CalendarUtil.getMonthDays(date.year, date.month);
		// Rounds the cell count up to whole weeks. For example, 5 blank cells plus 31 days is 36,
		// giving (36 + 6) / 7 = 6 rows, and 0 plus 28 days gives 4 rows.
		return (cells + 6) / 7;
	}

	private float cellHeight() {
		// The view height is shared equally among the month's rows, so cells in a 6-row month are
		// shorter than in a 5-row month. The value is 0 before layout.
		return (float) getHeight() / rowCount(getCurrentDate());
	}

	/** 日历可向上收起的距离：选中日期所在行的顶部 */
	public float getPagerOffset() {
		// For example, a selected cell in row 2 with cells 100 px tall gives 200 px.
		return getSelectedCell().row * cellHeight();
	}

	/** 日历收起后状态布局的顶部：只留选中日期这一行 */
	public float getStateTopOffset() {
		return cellHeight();
	}

	/** 跳到date所在月份并选中date */
	public void setDate(CalendarDate date) {
		showDate = new CalendarDate(date.year, date.month, date.day);
		invalidateCards();
	}

	/** 翻到下一个月 */
	public void slideNext() {
		// Call this on the card that becomes current after the turn. Its shift is then 0, so
		// getCurrentDate below only clamps the day, for example 31 into a 30-day month gives 30.
		// Called on another card, the nonzero shift would move showDate by a further month.
		page = (page + 1) % 3;
		showDate = new CalendarDate(showDate.year, showDate.month + 1, showDate.day);
		showDate = getCurrentDate();
		invalidateCards();
		callback.onCardDisplayed(getCurrentDate());
	}

	/** 翻到上一个月 */
	public void slidePrevious() {
		// Adding 2 is the same as subtracting 1 modulo 3 but never goes negative. As with
		// slideNext, this must be called on the card that is current after the turn.
		page = (page + 2) % 3;
		showDate = new CalendarDate(showDate.year, showDate.month - 1, showDate.day);
		showDate = getCurrentDate();
		invalidateCards();
		callback.onCardDisplayed(getCurrentDate());
	}

	/** refreshing为true时refresh()不通知Callback，由调用者自己刷新状态 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/** 记录更新后重画，并把选中的日期再报给Callback */
	public void refresh() {
		invalidateCards();
		if (!refreshing) {
			callback.onDateSelected(getCurrentDate());
		}
	}

	/** 三张卡片都依赖showDate，一起重画 */
	private void invalidateCards() {
		// Every child of the parent, this card included, reads the shared showDate, so all are
		// repainted. The final invalidate also covers a card that has no ViewGroup parent.
		if (getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				parent.getChildAt(i).invalidate();
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
				selectAt(event.getX(), event.getY());
			}
			break;
		}
		// Returning true on ACTION_DOWN is what lets this view receive the matching ACTION_UP.
		return true;
	}

	private void selectAt(float x, float y) {
		CalendarDate month = getCurrentDate();
		// Converts touch coordinates into a day. For example, with width 700 each column is 100
		// px, so x 350 is column 3; then row 1, column 3 and firstWeekday 2 give 7 + 3 - 2 + 1 =
		// day 9.
		int column = (int) (x / (getWidth() / 7f));
		int row = (int) (y / cellHeight());
		int day = row * 7 + column - CalendarUtil.getFirstWeekday(month.year, month.month) + 1;
		// Taps on blank cells before day 1 or after the last day, or outside the seven columns,
		// select nothing.
		if (column < 0 || column > 6 || day < 1 || day > CalendarUtil.getMonthDays(month.year, month.month)) {
			return;
		}
		showDate = new CalendarDate(month.year, month.month, day);
		invalidateCards();
		callback.onDateSelected(getCurrentDate());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CalendarDate current = getCurrentDate();
		int firstWeekday = CalendarUtil.getFirstWeekday(current.year, current.month);
		int days = CalendarUtil.getMonthDays(current.year, current.month);
		List<UsedMaskMsgBean.UserRecord> records = monthRecords(current);
		float cellWidth = getWidth() / 7f;
		float cellHeight = cellHeight();
		// The circle radius is 40% of the smaller cell side, and the text size is 80% of that
		// radius, so both scale with the month's row count.
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		paint.setTextSize(radius * 0.8f);
		for (int day = 1; day <= days; day++) {
			Cell cell = buildCell(new CalendarDate(current.year, current.month, day), firstWeekday, records);
			float cx = (cell.column + 0.5f) * cellWidth;
			float cy = (cell.row + 0.5f) * cellHeight;
			int textColor = COLOR_TEXT;
			// The filled selection circle is drawn only on the current card (shift 0), so the
			// neighbouring months show no selected day. The selection also takes precedence over
			// today's outline.
			if (day == current.day && monthShift() == 0) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(COLOR_PINK);
				canvas.drawCircle(cx, cy, radius, paint);
				textColor = 0xFFFFFFFF;
			} else if (CalendarUtil.isToday(cell.date)) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(COLOR_PINK);
				canvas.drawCircle(cx, cy, radius, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			// ascent is negative, so subtracting (descent + ascent) / 2 from cy centres the digits
			// vertically on the circle.
			canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
			if (cell.userRecord != null) {
				// The dots sit below the number, two dot radii either side of centre: pink for a
				// mask on the left and red on the right, so both show when both flags are set.
				float dotY = cy + radius * 0.65f;
				float dotRadius = radius * 0.1f;
				if (cell.userRecord.isFacemask) {
					paint.setColor(COLOR_PINK);
					canvas.drawCircle(cx - dotRadius * 2, dotY, dotRadius, paint);
				}
				if (cell.userRecord.isYima) {
					paint.setColor(COLOR_RED);
					canvas.drawCircle(cx + dotRadius * 2, dotY, dotRadius, paint);
				}
			}
		}
	}
}
