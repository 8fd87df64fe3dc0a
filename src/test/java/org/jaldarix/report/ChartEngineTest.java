package org.jaldarix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class ChartEngineTest
{
	/**
	 * Asserts that getChart wrote a 400x300 PNG in java.io.tmpdir whose middle is
	 * drawn in the red of the first series, not in the grey of an empty plot
	 */
	private void assertChart(ChartEngine engine) throws Exception
	{
		// getChart returns a file name relative to java.io.tmpdir.
		String fileName = engine.getChart(new MockHttpSession(), new PrintWriter(new StringWriter()), 400, 300);
		assertTrue(fileName.endsWith(".png"));
		BufferedImage image = ImageIO.read(new File(System.getProperty("java.io.tmpdir"), fileName));
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
		// (200,140) lies inside the plot. Bits 16 to 23 hold red and bits 8 to 15 hold green. Grey
		// has equal channels, so red above green means the series colour was drawn.
		int rgb = image.getRGB(200, 140);
		assertTrue(((rgb >> 16) & 0xff) > ((rgb >> 8) & 0xff));
	}

	@Test
	public void pieAndBarChartsAreSavedAsPng() throws Exception
	{
		ChartEngine pie = new ChartEngine(ChartEngine.TYPE_PIE, "pie");
		pie.setPieValue("a", 1);
		assertChart(pie);
		assertChart(new ChartEngine(ChartEngine.TYPE_BAR, "bar", "month", "count", new String[] { "a" },
				new String[] { "Jan" }, new double[][] { { 3 } }));
	}
}
