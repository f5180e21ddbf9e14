package com.lantano;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lantano.data.ChartPoint;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Draws a chart with dates running down the vertical axis and values running right along the top
 * axis. renderChart draws it into a new bitmap each time.
 */
public class ChartActivity extends BaseActivity {
	/* layout metrics */
	int width = 0;
	int height;
	int marginLeft = 30;
	int marginBottom = 80;
	int marginRight = 20;
	int marginTop = 60;
	int maxValue = 0;
	int gridCount = 10;
	int textSize = 16;
	int tickLength = 12;

	/* data */
	ArrayList points;
	/* charts */
	View scrollArea;
	Button button0;
	Button button1;
	Button button2;

	ImageView chartImage;
	Canvas canvas;

	/* pre-stored resources */
	Paint redPaint;
	Paint bluePaint;
	Path circlePath;

	/* display state */
	int mode = -1;
	boolean showSeriesA = true; // blue
	boolean showSeriesB = false; // red

	boolean enabled = false;
	/**
	 * 24*60*60*1000 = 86,400,000 fits in an int. weekMillis is computed in long because dayMillis
	 * is long: 604,800,000.
	 */
	long dayMillis =24 * 60 * 60 * 1000;
	long weekMillis =  7 * dayMillis;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		setTopbarTitle("图喔");
		setBackButton();

		// instantiates the views
		chartImage = (ImageView) findViewById(R.id.chart_main);

		// prepare paintbrushes & images
		circlePath = new Path();
		circlePath.addCircle(10, 10, textSize, Path.Direction.CW);
		button0 = (Button) findViewById(R.id.chart_btn0);
		button1 = (Button) findViewById(R.id.chart_btn1);
		button2 = (Button) findViewById(R.id.chart_btn2);
		scrollArea = findViewById(R.id.chart_scrollarea);
		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setTextSize(textSize);
		bluePaint = new Paint();
		bluePaint.setColor(Color.BLUE);
		bluePaint.setTextSize(textSize);

		// add listener for the buttons
		button0.setOnClickListener(new RangeButton0Listener(this));
		button1.setOnClickListener(new RangeButton1Listener(this));
		button2.setOnClickListener(new RangeButton2Listener(this));

		// fetch & render data
		setMode(ChartPoint.RANGE_DAY);
		// set height on screen
		height = 1000;
	}

	/***** request the data for the given mode *****/
	private void setMode(int i) {
		// A new fetch happens only when the mode changes. mode starts at -1, so setMode(RANGE_DAY)
		// in onCreate always loads.
		if (mode != i) {
			mode = i;
			// show loading
			showLoading(true);

			// mode is assigned before the request because loadPoints reads activity.mode to choose
			// the buckets.
			ApiClient.loadChartData(context, new ChartDataCallback(this), mode);
		}
	}

	/***** draw axis and ticks *****/
	final void drawAxes(Canvas c, Paint p) {
		// Needs computePoints to have run first: one date tick per point at cp.yA, and value
		// labels from maxValue.
		int chartHeight = this.height;

		// vertical -axis
		c.drawLine(this.marginLeft, chartHeight - this.marginBottom,
				this.marginLeft, this.marginTop, p);
		// horizontal-axis
		c.drawLine(this.marginLeft, this.marginTop, this.width
				- this.marginRight, this.marginTop, p);

		// vertical-ticks
		for (int i = 0; i < this.points.size(); i++) {
			ChartPoint cp = (ChartPoint) this.points.get(i);
			c.drawLine(this.marginLeft - this.tickLength / 2, cp.yA,
					this.marginLeft + this.tickLength / 2, cp.yA, p);
			// draw vertical text
			
			Date date = cp.date;
			SimpleDateFormat sdf;
			if (mode == ChartPoint.RANGE_MONTH) {
				// year/month
				sdf = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
			}
			else if (mode == ChartPoint.RANGE_DAY) {
				// month/day
				sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
			}
			else {
				// Modes other than month and day, such as three days, also use month/day.
				sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
			}
			// The date label starts 1.5 text sizes left of the axis: 30 - 24 = 6 px.
			drawRotatedText(sdf.format(date), (float) (this.marginLeft
					- this.textSize * 1.5), cp.yA - this.textSize / 2, c, p);
		}

		// horizontal-ticks
		float interval = (float) (this.width - this.marginLeft - this.marginRight)
				/ this.gridCount;
		// Ticks start at 1 because tick 0 falls on the vertical axis. maxValue is always a
		// multiple of gridCount, so the integer labels are exact. For example, maxValue 400 gives
		// 40, 80, …, 400.
		for (int i = 1; i <= this.gridCount; i++) {
			float x = this.marginLeft + i * interval;
			c.drawLine(x, this.marginTop - this.tickLength / 2, x,
					this.marginTop + this.tickLength / 2, p);
			// draw vertical text here;
			drawRotatedText((this.maxValue / this.gridCount) * i + "", x
					- this.textSize / 2, this.marginTop - this.textSize * 3, c,
					p);
		}
	}

	/***** compute the scale and the screen positions of the points *****/
	static void computePoints(ChartActivity activity) {
		// Only the displayed series sets the scale: valueB when showSeriesB is on, otherwise
		// valueA.
		int max = 0;
		int min = 100000;
		for (int i = 0; i < activity.points.size(); i++) {
			ChartPoint cp = (ChartPoint) activity.points.get(i);
			if (activity.showSeriesB) {
				if (min > cp.valueB) {
					min = cp.valueB;
				}
				if (max < cp.valueB) {
					max = cp.valueB;
				}
			} else {
				if (min > cp.valueA) {
					min = cp.valueA;
				}
				if (max < cp.valueA) {
					max = cp.valueA;
				}
			}
		}
		// A reply that came before the first layout left width 0 in loadPoints: read it now, as
		// renderChart does, before valueToPixel uses it.
		if (activity.width == 0) {
			activity.width = activity.scrollArea.getWidth();
		}
		// Keeps maxValue at least gridCount, so valueToPixel never divides by zero, even when
		// every value is 0.
		if (max <= activity.gridCount) {
			activity.maxValue = activity.gridCount;
		} else {
			activity.maxValue = activity.scaleTicks(max);
		}
		// Rows are spread evenly over 1000 - 60 - 80 = 860 px. For 7 points that is 143.33 px
		// each. loadPoints always supplies 7, 10 or 12 points, so the divisor is at least 6.
		float interval = (float) (activity.height - activity.marginTop - activity.marginBottom)
				/ (activity.points.size() - 1);
		for (int i = 0; i < activity.points.size(); i++) {
			ChartPoint cp = (ChartPoint) activity.points.get(i);
			// Both series share the same row for a point; only their x differs.
			cp.yA = i * interval + activity.marginTop;
			cp.xA = activity.valueToPixel(cp.valueA);
			cp.yB = i * interval + activity.marginTop;
			cp.xB = activity.valueToPixel(cp.valueB);
		}
	}

	static void changeMode(ChartActivity activity, int mode) {
		activity.setMode(mode);
	}

	/***** rebuild the points list from the server response *****/
	static void loadPoints(ChartActivity activity, String response) {
		// Old points are released before the new response replaces them.
		if (activity.points != null) {
			for (int i = 0; i < activity.points.size(); i++) {
				((ChartPoint) activity.points.get(i)).release();
			}
			activity.points.clear();
			activity.points = null;
		}
		activity.points = ChartPoint.parse(response);
		ArrayList points = activity.points;
		// Uses server time when it is positive, otherwise the device clock.
		long now = AppState.getServerTime();
		Date today;
		if (now > 0L) {
			today = new Date(now);
		} else {
			today = new Date();
			now = today.getTime();
		}
		// getMonth is 0-based and getYear counts from 1900. The Date constructor rolls
		// out-of-range days and months into earlier periods. For example, day 3 - 4 = -1 becomes
		// the second-to-last day of the previous month.
		int month = today.getMonth();
		int year = today.getYear();
		// number of entries shown in the current mode
		int count;
		// Number of buckets: 7 days, 10 three-day spans, or 12 months.
		if (activity.mode == ChartPoint.RANGE_DAY) {
			count = 7;
		} else if (activity.mode == ChartPoint.RANGE_THREE_DAYS) {
			count = 10;
		} else {
			count = 12;
		}
		// With an empty response, count placeholder points are made one per bucket of the current
		// mode, ending now. Inserting at 0 keeps them oldest first.
		if (points.size() == 0) {
			// no data: one empty entry per bucket
			for (int i = 0; i < count; i++) {
				Date day;
				if (activity.mode == ChartPoint.RANGE_DAY) {
					day = new Date(now - activity.dayMillis * i);
				} else if (activity.mode == ChartPoint.RANGE_THREE_DAYS) {
					day = new Date(year, month, today.getDate() - i * 3);
				} else {
					day = new Date(year, month - i, 1);
				}
				ChartPoint cp = new ChartPoint();
				cp.date = day;
				points.add(0, cp);
			}
		} else if (activity.mode == ChartPoint.RANGE_DAY) {
			// sum the values per day
			int last = points.size() - 1;
			ArrayList list = new ArrayList();
			for (int i = 0; i < count; i++) {
				Date day = new Date(year, month, today.getDate() - i);
				int sum = 0;
				ChartPoint cp = new ChartPoint();
				cp.date = day;
				// Each source item on the bucket's calendar day adds its valueA and is released.
				// Only valueA is aggregated.
				for (int k = last; k >= 0; k--) {
					ChartPoint item = (ChartPoint) points.get(k);
					Date itemDate = item.date;
					if (day.getYear() == itemDate.getYear() && day.getMonth() == itemDate.getMonth()
							&& day.getDate() == itemDate.getDate()) {
						sum += item.valueA;
						last--;
						item.release();
					}
				}
				cp.valueA = sum;
				// Inserting at 0 puts the list oldest first, with today last.
				list.add(0, cp);
			}
			activity.points.clear();
			points = list;
		} else if (activity.mode == ChartPoint.RANGE_THREE_DAYS) {
			// sum the values per three days
			int last = points.size() - 1;
			ArrayList list = new ArrayList();
			for (int i = 0; i < count; i++) {
				// Each bucket covers three days from midnight to midnight, with an exclusive end.
				// For example, if today is the 10th, i=0 covers the 8th–10th and i=1 covers the
				// 5th–7th. The label is the newest day of the bucket.
				Date day = new Date(year, month, today.getDate() - i * 3);
				Date start = new Date(year, month, today.getDate() - (i + 1) * 3 + 1);
				Date end = new Date(year, month, today.getDate() - i * 3 + 1);
				int sum = 0;
				ChartPoint cp = new ChartPoint();
				cp.date = day;
				for (int k = last; k >= 0; k--) {
					ChartPoint item = (ChartPoint) points.get(k);
					Date itemDate = item.date;
					if (itemDate.getTime() >= start.getTime() && itemDate.getTime() < end.getTime()) {
						sum += item.valueA;
						last--;
						item.release();
					}
				}
				cp.valueA = sum;
				list.add(0, cp);
			}
			activity.points.clear();
			points = list;
		} else {
			// sum the values per month
			int last = points.size() - 1;
			ArrayList list = new ArrayList();
			for (int i = 0; i < count; i++) {
				// Monthly buckets are dated the 1st. A negative month rolls back into the previous
				// year: February with i=3 gives November.
				Date day = new Date(year, today.getMonth() - i, 1);
				int sum = 0;
				ChartPoint cp = new ChartPoint();
				cp.date = day;
				for (int k = last; k >= 0; k--) {
					ChartPoint item = (ChartPoint) points.get(k);
					Date itemDate = item.date;
					if (itemDate.getYear() == day.getYear() && itemDate.getMonth() == day.getMonth()) {
						sum += item.valueA;
						last--;
						item.release();
					}
				}
				cp.valueA = sum;
				list.add(0, cp);
			}
			activity.points.clear();
			points = list;
		}
		activity.points = points;
		// The view width is 0 until layout, so width is read lazily here and again in renderChart.
		if (activity.width == 0) {
			activity.width = activity.scrollArea.getWidth();
		}
		// Drawing is posted to handler and runs after this method returns.
		activity.handler.post(new DrawChartTask(activity));
	}

	// rotate output text
	private static void drawRotatedText(String text, float x, float y,
			Canvas canvas, Paint paint) {
		// Rotates about (x, y) so the text runs downward, then rotates back so later drawing is
		// not rotated.
		canvas.rotate(90, x, y);
		canvas.drawText(text, x, y, paint);
		canvas.rotate(-90, x, y);
	}

	// compute the value mapping to screen
	final float valueToPixel(int i) {
		// Maps 0..maxValue linearly onto marginLeft..width-marginRight using integer math. For
		// example, with width 480 and maxValue 400, value 200 gives 30 + 430*200/400 = 245.
		return this.marginLeft + ((this.width - this.marginRight - this.marginLeft) * i)
				/ this.maxValue;
	}

	/***** render axes and series into a new bitmap *****/
	static Bitmap renderChart(ChartActivity activity) {
		if (activity.width == 0) {
			activity.width = activity.scrollArea.getWidth();
		}
		// width must be positive by this point, because Bitmap.createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(activity.width, activity.height, Bitmap.Config.ARGB_8888);
		activity.canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTextSize(activity.textSize);
		// Axes are drawn first so the series draws over them.
		activity.drawAxes(activity.canvas, paint);
		activity.drawSeries(activity.canvas, paint);
		return bitmap;
	}

	/***** draw line and points on canvas *****/
	final void drawSeries(Canvas c, Paint p) {
		for (int i = 0; i < this.points.size(); i++) {
			ChartPoint cp = (ChartPoint) this.points.get(i);
			// draw the line between i-1 & i
			if (i > 0) {
				if (showSeriesB) {
					c.drawLine(((ChartPoint) this.points.get(i - 1)).xB,
							((ChartPoint) this.points.get(i - 1)).yB, cp.xB, cp.yB,
							redPaint);
				}
				if (showSeriesA) {
					c.drawLine(((ChartPoint) this.points.get(i - 1)).xA,
							((ChartPoint) this.points.get(i - 1)).yA, cp.xA, cp.yA,
							bluePaint);
				}
			}
			int dx = 0;
			int dy = 0;
			// For interior points, the label goes on the side away from both neighbours. If the
			// neighbours are on opposite sides, the steeper side decides. Only series A x
			// positions decide placement, and the B label reuses the same offsets.
			if (i > 0 && i < this.points.size() - 1) {
				// regular case
				float lv = ((ChartPoint) this.points.get(i - 1)).xA;
				float rv = ((ChartPoint) this.points.get(i + 1)).xA;
				float cv = cp.xA;
				if (lv >= cv && rv >= cv) {
					dx = -5 - this.textSize;
					dy = 0;
				} else if (lv <= cv && rv <= cv) {
					dx = 5 + this.textSize;
					dy = 0;
				} else if (lv > cv) {
					if (lv - cv > cv - rv) {
						dx = -5 - this.textSize;
						dy = -this.textSize;
					} else {
						dx = 5 + this.textSize;
						dy = +this.textSize;
					}
				} else {
					if (cv - lv > rv - cv) {
						dx = 5 + this.textSize;
						dy = -this.textSize;
					} else {
						dx = -5 - this.textSize;
						dy = +this.textSize;
					}
				}// end-if
				// Labels within 20 px of either edge are pushed inward. The left check runs last,
				// so it wins if both apply.
				if (cp.xA > this.width - this.marginRight - 20) {
					// out of bound
					dx = -this.textSize;
				}
				if (cp.xA < this.marginLeft + 20) {
					// out of bound
					dx = +this.textSize;
				}
				// draw texts on left-right, top-down
				// show the red part
				if (showSeriesB) {
					drawRotatedText("" + cp.valueB, dx + cp.xB, dy + cp.yB - this.textSize
							/ 2, c, redPaint);
				}
				// show the blue part
				if (showSeriesA) {
					drawRotatedText("" + cp.valueA, dx + cp.xA, dy + cp.yA - this.textSize
							/ 2, c, bluePaint);
				}
			} else if (i == 0) {
				// first
				dy = this.textSize;
				// Reads points.get(1), so at least two points are required.
				if (((ChartPoint) this.points.get(0)).xA > ((ChartPoint) this.points
						.get(1)).xA) {
					dx = this.textSize;
				} else {
					dx = -this.textSize;
				}
				if (cp.xA > this.width - this.marginRight - 20) {
					// out of bound
					dx = -this.textSize;
				}
				if (cp.xA < this.marginLeft + 20) {
					// out of bound
					dx = +this.textSize;
				}

				// draw texts on left-right, top-down
				// show the red part
				if (showSeriesB) {
					drawRotatedText("" + cp.valueB, dx + cp.xB, dy + cp.yB - this.textSize
							/ 2, c, redPaint);
				}
				// show the blue part
				if (showSeriesA) {
					drawRotatedText("" + cp.valueA, dx + cp.xA, dy + cp.yA - this.textSize
							/ 2, c, bluePaint);
				}
			} else {
				// last
				if (((ChartPoint) this.points.get(i)).xA > ((ChartPoint) this.points
						.get(i - 1)).xA) {
					// The last point's label goes on the side away from the previous point.
					dx = +this.textSize;
					dy = 0;
				} else {
					dx = -this.textSize;
					dy = 0;
				}
				if (cp.xA > this.width - this.marginRight - 20) {
					// out of bound
					dx = -this.textSize;
				}
				if (cp.xA < this.marginLeft + 20) {
					// out of bound
					dx = +this.textSize;
				}

				// draw texts on left-right, top-down
				// show the red part
				if (showSeriesB) {
					drawRotatedText("" + cp.valueB, dx + cp.xB, dy + cp.yB - this.textSize
						/ 2, c, redPaint);
				}
				// show the blue part
				if (showSeriesA) {
					drawRotatedText("" + cp.valueA, dx + cp.xA, dy + cp.yA - this.textSize
							/ 2, c, bluePaint);
				}
			}

			// draw points on series-es
			if (showSeriesB) {
				// draw point for series-B
				c.drawCircle(cp.xB, cp.yB, 3, p);
			}
			if (showSeriesA) {
				// draw point for series-A
				c.drawCircle(cp.xA, cp.yA, 3, p);
			}
		}
	}

	/***** compute proper max Ticks *****/
	final int scaleTicks(int t) {
		// Rounds up to (leading value + 1) times a power of gridCount. For example, 345 →
		// scaleTicks(34)*10 → (scaleTicks(3)*10)*10 = 400. A value of 10 or less returns t+1.
		if (t > this.gridCount) {
			return this.scaleTicks((t / this.gridCount)) * this.gridCount;
		} else {
			return t + 1;
		}
	}
}
