package com.galvenix.repufact.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellUtil;

/**
 * Writes the cells of the Excel (.xls) exports: each cell gets a font colour, a fill colour and a font
 * size. Cells with the same look share one cell style of the workbook (styles are looked up, not created
 * per cell), and a column is widened to fit the longest value written to it.
 */
public class ExportToExcel {

	/** The look of the header row: black 9 pt text on 25% grey. */
	private static final short HEADER_FONT_COLOR = IndexedColors.BLACK.getIndex();
	private static final short HEADER_BACKGROUND_COLOR = IndexedColors.GREY_25_PERCENT.getIndex();
	private static final int HEADER_FONT_SIZE = 9;

	private static final int MAX_COLUMN_WIDTH = 255 * 256;

	/**
	 * Writes the column names into the header row, one cell per name from the first column on.
	 */
	public static void exportDataToExcel(List<String> columnNames, Row headerRow, HSSFWorkbook workbook,
			HSSFSheet sheet, CellStyle cellStyle, HSSFFont font) {
		for (int cellNum = 0; cellNum < columnNames.size(); cellNum++) {
			addCellToRow(columnNames.get(cellNum), cellNum, headerRow, HEADER_FONT_COLOR, HEADER_BACKGROUND_COLOR,
					HEADER_FONT_SIZE, workbook, sheet, cellStyle, font);
		}
	}

	/**
	 * Writes a text cell.
	 *
	 * @param value           the text of the cell
	 * @param cellNum         its column (0-based)
	 * @param row             the row it goes in
	 * @param fontColor       the indexed colour of the text (e.g. 8 black)
	 * @param backgroundColor the indexed fill colour (e.g. 22 grey 25%, 9 white)
	 * @param fontSize        the font height in points
	 * @param workbook        the workbook of the row
	 * @param sheet           the sheet of the row
	 * @param cellStyle       the style the cell's look is derived from (it is not changed)
	 * @param font            the font whose name and weight the text keeps
	 */
	public static void addCellToRow(String value, int cellNum, Row row, short fontColor, short backgroundColor,
			int fontSize, HSSFWorkbook workbook, HSSFSheet sheet, CellStyle cellStyle, HSSFFont font) {
		Cell cell = row.createCell(cellNum);
		cell.setCellValue(value);
		cell.setCellStyle(cellStyle);

		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(CellUtil.FONT, findOrCreateFont(workbook, font, fontColor, fontSize).getIndexAsInt());
		properties.put(CellUtil.FILL_FOREGROUND_COLOR, backgroundColor);
		properties.put(CellUtil.FILL_PATTERN, FillPatternType.SOLID_FOREGROUND);
		CellUtil.setCellStyleProperties(cell, properties);

		if (value != null) {
			int width = Math.min((value.length() + 2) * 256, MAX_COLUMN_WIDTH);
			if (sheet.getColumnWidth(cellNum) < width) {
				sheet.setColumnWidth(cellNum, width);
			}
		}
	}

	private static HSSFFont findOrCreateFont(HSSFWorkbook workbook, HSSFFont baseFont, short color, int fontSize) {
		short height = (short) (fontSize * 20);
		HSSFFont font = workbook.findFont(baseFont.getBold(), color, height, baseFont.getFontName(),
				baseFont.getItalic(), baseFont.getStrikeout(), baseFont.getTypeOffset(), baseFont.getUnderline());
		if (font == null) {
			font = workbook.createFont();
			font.setBold(baseFont.getBold());
			font.setFontName(baseFont.getFontName());
			font.setItalic(baseFont.getItalic());
			font.setStrikeout(baseFont.getStrikeout());
			font.setTypeOffset(baseFont.getTypeOffset());
			font.setUnderline(baseFont.getUnderline());
			font.setColor(color);
			font.setFontHeight(height);
		}
		return font;
	}
}
