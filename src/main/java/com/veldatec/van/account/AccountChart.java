/*
 * Builds JFreeChart pie, bar, line and stacked-bar charts from string tables and keeps the latest
 * one in a field that export, print and setTitle act on, so one of the chart methods must run
 * before those three do anything. Bar, line and stacked bar share create3DimChart, and rows whose
 * number does not parse are skipped. export writes a JPEG at the stored size. print captures the
 * shell's on-screen pixels, fits them into a page area with one-inch margins and sends them
 * through an SWT print dialog.
 */
package com.veldatec.van.account;

import com.veldatec.van.setting.Setting;

import java.io.FileOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class AccountChart implements Account {
    private static final int CHART_TYPE_BAR = 0;
    private static final int CHART_TYPE_LINE = 1;
    private static final int CHART_TYPE_STACKEDBAR = 2;
    private static final String VAN_CHART = "AccountingToolLite Chart";

    /**
     * Pixel size used by export and print until setChartSize replaces it.
     */
    private int chartWidth = 547;
    private int chartHeight = 308;

    private Shell chartShell = null;
    private JFreeChart chart = null;

    /**
     * Read from settings on the first construction and then shared by every instance.
     */
    private static String NO_DATA = null;

    public AccountChart(Shell shell) {
        if (NO_DATA == null) {
            NO_DATA = Setting.readProperties("allset.nodata");
        }

        this.chartShell = shell;
    }

    public void setChartSize(int width, int height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    /**
     * Returns false when no chart has been built yet or writing fails; the stream is closed in
     * finally and close errors are ignored.
     */
    public boolean export(String filePath) {
        boolean retVal = true;
        FileOutputStream fos_jpg = null;
        if (chart != null) {
            try {
                fos_jpg = new FileOutputStream(filePath);
                ChartUtilities.writeChartAsJPEG(fos_jpg, 1.0f, chart,
                        chartWidth, chartHeight, null);
            } catch (Exception e) {
                retVal = false;
            } finally {
                try {
                    if (fos_jpg != null) {
                        fos_jpg.close();
                    }
                } catch (Exception e) {
                }
            }
        } else {
            retVal = false;
        }
        return retVal;
    }

    public JFreeChart bar(String title, String categoryLabel,
            String valueLabel, String[][] data) {
        return create3DimChart(title, categoryLabel, valueLabel, data,
                CHART_TYPE_BAR);
    }

    /**
     * Each row holds the section key in [0] and its value in [1]; rows whose value is not numeric
     * are left out.
     */
    public JFreeChart pie(String title, String[][] data) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        if (data != null) {
            double tempValue = 0;
            for (int i = 0; i < data.length; i++) {
                try {
                    tempValue = Double.parseDouble(data[i][1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                dataset.setValue(data[i][0], tempValue);
            }
        }

        chart = ChartFactory.createPieChart3D(title, // title
                dataset, // dataset
                true, // include legend
                false, false);
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setNoDataMessage(NO_DATA);
        // Pattern "{1}" labels each section with its value rather than its key.
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator("{1}"));
        return chart;
    }

    public JFreeChart line(String title, String categoryLabel,
            String valueLabel, String[][] data) {
        return create3DimChart(title, categoryLabel, valueLabel, data,
                CHART_TYPE_LINE);
    }

    public JFreeChart stackedBar(String title, String categoryLabel,
            String valueLabel, String[][] data) {
        return create3DimChart(title, categoryLabel, valueLabel, data,
                CHART_TYPE_STACKEDBAR);
    }

    /**
     * Each row holds the value in [0], the series key in [1] and the category key in [2]; null
     * axis labels become empty strings.
     */
    private JFreeChart create3DimChart(String title, String categoryLabel,
            String valueLabel, String[][] data, int type) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        if (data != null) {
            double tempValue = 0;
            for (int i = 0; i < data.length; i++) {
                try {
                    tempValue = Double.parseDouble(data[i][0]);
                } catch (NumberFormatException e) {
                    continue;
                }
                dataset.addValue(tempValue, data[i][1], data[i][2]);
            }
        }

        if (type == CHART_TYPE_BAR) {
            chart = ChartFactory.createBarChart3D(title, // title
                    categoryLabel == null ? "" : categoryLabel, // x-axis label
                    valueLabel == null ? "" : valueLabel, // y-axis label
                    dataset, // data
                    PlotOrientation.VERTICAL, // orientation
                    true, // include legend
                    false, false);
        } else if (type == CHART_TYPE_LINE) {
            chart = ChartFactory.createLineChart(title, // title
                    categoryLabel == null ? "" : categoryLabel, // x-axis label
                    valueLabel == null ? "" : valueLabel, // y-axis label
                    dataset, // data
                    PlotOrientation.VERTICAL, // orientation
                    true, // include legend
                    false, false);
        } else if (type == CHART_TYPE_STACKEDBAR) {
            chart = ChartFactory.createStackedBarChart3D(title, // title
                    categoryLabel == null ? "" : categoryLabel, // x-axis label
                    valueLabel == null ? "" : valueLabel, // y-axis label
                    dataset, // data
                    PlotOrientation.VERTICAL, // orientation
                    true, // include legend
                    false, false);
        }

        // An empty dataset shows the no-data message instead of a blank plot.
        chart.getPlot().setNoDataMessage(NO_DATA);
        return chart;
    }

    public boolean print() {
        // Returns false without a chart or shell, or when the dialog is cancelled; otherwise true,
        // even if the job or page fails to start.
        if (chart == null || chartShell == null) {
            return false;
        }

        // The print is a copy of the shell's current screen pixels, not a fresh render of the
        // chart.
        GC gc = new GC(chartShell);
        Display display = chartShell.getDisplay();

        // With a 700-pixel shell and the 547 default: 700 - 153/2 = 624 wide, and 308 + 45 = 353
        // high.
        int clientWidth = chartShell.getBounds().width
                - (chartShell.getSize().x - chartWidth) / 2;
        int clientHeight = 45 + chartHeight;
        
        Image image = new Image(display, clientWidth, clientHeight);
        gc.copyArea(image, 0, 0);
        gc.dispose();

        
        // open print dialog
        PrintDialog dialog = new PrintDialog(chartShell, SWT.PRIMARY_MODAL | SWT.BORDER);
        PrinterData printerData = dialog.open();

        if (printerData == null) {
            image.dispose();
            return false;
        } else {
            Printer printer = new Printer(printerData);

            Point screenDPI = display.getDPI();
            Point printerDPI = printer.getDPI();

            Rectangle desRec = computePrintArea(printer);

            // A factor above 1 means the image at printer DPI would overflow the print area on
            // that axis.
            double xFactor = (double) clientWidth * printerDPI.x
                    / (desRec.width * screenDPI.x);
            double yFactor = (double) clientHeight * printerDPI.y
                    / (desRec.height * screenDPI.y);

            // Unscaled, the print keeps the image's on-screen physical size.
            int desWidth = clientWidth * printerDPI.x / screenDPI.x;
            int desHeight = clientHeight * printerDPI.y / screenDPI.y;
            if (xFactor > 1 || yFactor > 1) {
                // Fits along the tighter axis and scales the other to keep the aspect ratio.
                if (xFactor > yFactor) {
                    desWidth = desRec.width;
                    desHeight = clientHeight * desRec.width / clientWidth;
                } else {
                    desWidth = clientWidth * desRec.height / clientHeight;
                    desHeight = desRec.height;
                }
            }

            // Centres the image inside the print area.
            int desX = desRec.x + (desRec.width - desWidth) / 2;
            int desY = desRec.y + (desRec.height - desHeight) / 2;

            if (printer.startJob(VAN_CHART)) {
                if (printer.startPage()) {
                    gc = new GC(printer);
                    // The screen image is rebuilt on the printer device from its ImageData,
                    // because an SWT Image belongs to the device that created it.
                    Image printerImage = new Image(printer, image.getImageData());
                    gc.drawImage(printerImage, 0, 0,
                            clientWidth, clientHeight, 
                            desX, desY, desWidth, desHeight);
                    gc.dispose();
                    printerImage.dispose();
                    printer.endPage();
                }
            }

            image.dispose();

            // Ends the job and releases the printer whatever happened to the page.
            printer.endJob();
            printer.dispose();
        }

        return true;
    }

    /**
     * Returns the area one inch inside the paper edges, clamped to the printable area. computeTrim
     * gives the offset between printable area and paper edge, so at 600 DPI with trim.x -100 the
     * left edge is 500.
     */
    private Rectangle computePrintArea(Printer printer) {
        // get size of printable area of paper in pixels
        Rectangle rect = printer.getClientArea();
        Rectangle trim = printer.computeTrim(0, 0, 0, 0);
        Point dpi = printer.getDPI();

        // calculate print area considering margin 1 inch.
        int left = trim.x + dpi.x;
        if (left < rect.x) {
            left = rect.x;
        }
        int right = rect.width + trim.x + trim.width - dpi.x;
        if (right > rect.width) {
            right = rect.width;
        }
        int top = trim.y + dpi.y;
        if (top < rect.y) {
            top = rect.y;
        }
        int bottom = rect.height + trim.y + trim.height - dpi.y;
        if (bottom > rect.height) {
            bottom = rect.height;
        }
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Does nothing without a chart or shell; fireChartChanged tells listeners to redraw with the
     * new title.
     */
    public void setTitle(String title) {
        if (chart == null || chartShell == null) {
            return;
        }
        chart.setTitle(title);
        chart.fireChartChanged();
    }

}
