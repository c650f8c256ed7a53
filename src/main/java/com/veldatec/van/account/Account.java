package com.veldatec.van.account;

import org.jfree.chart.JFreeChart;

/**
 * The chart builders return a chart, while export, print and setTitle take none and so act on
 * chart state kept by the implementation; call a builder first. export and print report failure as
 * false.
 */
public interface Account {

    /**
     * Set chart size
     * @param width width
     * @param height height
     */
	void setChartSize(int width, int height);
    
    /**
     * Export chart to file
     * @param filePath file path
     * @return true:success or false:failed
     */
	boolean export(String filePath);
    
    /**
     * Print chart
     * @return true:success or false:failed
     */
	boolean print();

    /**
     * Bar chart
     * @param title title
     * @param categoryLabel x-axis label
     * @param valueLabel y-axis label
     * @param data data
     * @return chart
     */
	JFreeChart bar(String title, String categoryLabel, String valueLabel,
			String[][] data);

    /**
     * Pie chart
     * @param title title
     * @param data data
     * @return chart
     */
	JFreeChart pie(String title, String[][] data);

    /**
     * Line chart
     * @param title title
     * @param categoryLabel x-axis label
     * @param valueLabel y-axis label
     * @param data data
     * @return chart
     */
	JFreeChart line(String title, String categoryLabel, String valueLabel,
			String[][] data);

    /**
     * Stacked bar chart
     * @param title title
     * @param categoryLabel x-axis label
     * @param valueLabel y-axis label
     * @param data data
     * @return chart
     */
	JFreeChart stackedBar(String title, String categoryLabel,
			String valueLabel, String[][] data);

    /**
     * Update title of chart
     * @param title chart title
     */
	void setTitle(String title);
}
