/*
 * Renders report data as a JFreeChart image saved as a PNG for an HTTP session, and returns the
 * file name for a page to reference. The chart type picks the path. Pie types read the name/value
 * pairs collected through setPieValue. Bar, line and area types build a category dataset from
 * rowKeys, colKeys and data. getChart dispatches to createPieChart or createChart, both of which
 * make the plot half transparent, and then saves the result, so every field it needs must be set
 * through a constructor or setter first.
 */
package org.jaldarix.report;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class ChartEngine {

	public static final String TYPE_PIE = "pie";
	public static final String TYPE_BAR = "bar";
	public static final String TYPE_AREA = "area";
	public static final String TYPE_LINE = "line";
	public static final String TYPE_PIE3D = "pie3d";

	/**
	 * Row keys become the series and column keys the categories, and data[i][j] is the value for
	 * rowKeys[i] at colKeys[j], so data needs one row per row key and one entry per column key.
	 */
	private String[] rowKeys;
	private String[] colKeys;
	private double[][] data;

	private String chartType;
	private String title;
	private String categoryLabel;
	private String valueLabel;

	/**
	 * Pie slices accumulate here across setPieValue calls, and setting a key again replaces its
	 * value instead of adding a slice.
	 */
	private DefaultPieDataset pieDataset = new DefaultPieDataset();

	public String[] getColKeys() {
		return colKeys;
	}

	public void setColKeys(String[] colKeys) {
		this.colKeys = colKeys;
	}

	public double[][] getData() {
		return data;
	}

	public void setData(double[][] data) {
		this.data = data;
	}

	public String[] getRowKeys() {
		return rowKeys;
	}

	public void setRowKeys(String[] rowKeys) {
		this.rowKeys = rowKeys;
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public String getCategoryLabel() {
		return categoryLabel;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public String getValueLabel() {
		return valueLabel;
	}

	public void setValueLabel(String valueLabel) {
		this.valueLabel = valueLabel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPieValue(String key, double value) {
		pieDataset.setValue(key, value);
	}

	public ChartEngine(String chartType, String title,
			String categoryLabel, String valueLabel, String[] rowKeys,
			String[] colKeys, double[][] data) {

		this.chartType = chartType;
		this.title = title;
		this.categoryLabel = categoryLabel;
		this.valueLabel = valueLabel;
		this.colKeys = colKeys;
		this.rowKeys = rowKeys;
		this.data = data;
	}

	/**
	 * Leaves rowKeys, colKeys and data null, so category chart types need the setters called
	 * before getChart, while pie types only need setPieValue.
	 */
	public ChartEngine(String chartType, String title) {
		this.chartType = chartType;
		this.title = title;

	}

	public String getChart(HttpSession session, PrintWriter printWriter,
			int width, int height) {
		String fileName = null;
		JFreeChart freeChart = null;

		// chartType must not be null; any value other than the two pie types goes to createChart,
		// which draws an unknown type as a bar chart.
		if (chartType.equals(TYPE_PIE) || chartType.equals(TYPE_PIE3D)) {
			freeChart = createPieChart(pieDataset);
		}

		else {
			CategoryDataset dataset = createDataset();
			freeChart = createChart(dataset);
		}

		ChartRenderingInfo info = new ChartRenderingInfo(
				new StandardEntityCollection());

		// If saving throws an IOException, fileName stays null and that null is what the caller
		// receives.
		try {
			fileName = ServletUtilities.saveChartAsPNG(freeChart, width,
					height, info, session);

		} catch (IOException e) {
			e.printStackTrace();
		}
		printWriter.flush();
		return fileName;
	}

	private JFreeChart createChart(CategoryDataset categoryDataset) {
		JFreeChart jfreechart = null;
		if (chartType.equals(TYPE_BAR)) {
			jfreechart = ChartFactory.createBarChart(title, // Title
					categoryLabel, // X-Axis label
					valueLabel, // Y-Axis label
					categoryDataset, // Dataset
					PlotOrientation.VERTICAL, true, // Show legend
					false, false);

		} else if (chartType.equals(TYPE_LINE)) {
			jfreechart = ChartFactory.createLineChart(title, // Title
					categoryLabel, // X-Axis
					valueLabel, // Y-Axis label
					categoryDataset, // Dataset
					PlotOrientation.VERTICAL, true, // Show legend
					false, false);
		} else if (chartType.equals(TYPE_AREA)) {
			jfreechart = ChartFactory.createAreaChart(title, // Title
					categoryLabel, // X-Axis
					valueLabel, // Y-Axis label
					categoryDataset, // Dataset
					PlotOrientation.VERTICAL, true, // Show legend
					false, false);
		}

		else {
			jfreechart = ChartFactory.createBarChart(title, // Title
					categoryLabel, // X-Axis
					valueLabel, // Y-Axis label
					categoryDataset, // Dataset
					PlotOrientation.VERTICAL, true, // Show legend
					false, false);

		}
		// The cast holds because every branch above builds its chart through a category factory
		// method, all of which use a CategoryPlot.
		CategoryPlot plot = (CategoryPlot) jfreechart.getPlot();
		plot.setBackgroundAlpha(0.5f);
		plot.setForegroundAlpha(0.5f);
		return jfreechart;
	}

	private CategoryDataset createDataset() {
		return DatasetUtilities.createCategoryDataset(rowKeys,
				colKeys, data);
	}

	private JFreeChart createPieChart(PieDataset pieDataset) {
		JFreeChart jfreechart = null;
		// For both pie types the trailing flags turn the legend on and tooltips and URLs off,
		// matching the category charts.
		if (chartType.equals(TYPE_PIE)) {

			jfreechart = ChartFactory.createPieChart(title, pieDataset,
					true, false, false);

		} else if (chartType.equals(TYPE_PIE3D)) {
			jfreechart = ChartFactory.createPieChart3D(title, pieDataset,
					true, false, false);
		}

		else {
			jfreechart = ChartFactory.createPieChart(title, pieDataset,
					true, false, false);

		}
		PiePlot pieplot = (PiePlot) jfreechart.getPlot();
		pieplot.setBackgroundAlpha(0.5f);
		pieplot.setForegroundAlpha(0.5f);
		return jfreechart;
	}
}
