package com.brivitra.common;

import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelUtils {

    /**
     * One sheet: the title, a row per title line, the header row from the columns' values, then a
     * row per data map read by the columns' keys (numbers as numeric cells, the rest as text).
     */
    public static HSSFWorkbook createTitleStatisticsHSSFWorkbook(List<String> titleLines, String title,
            Map<String, String> columns, List<Map<String, Object>> rows) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(title);
        int r = 0;
        sheet.createRow(r++).createCell(0).setCellValue(title);
        for (String line : titleLines) {
            sheet.createRow(r++).createCell(0).setCellValue(line);
        }
        HSSFRow header = sheet.createRow(r++);
        int c = 0;
        for (String name : columns.values()) {
            header.createCell(c++).setCellValue(name);
        }
        for (Map<String, Object> data : rows) {
            HSSFRow row = sheet.createRow(r++);
            c = 0;
            for (String key : columns.keySet()) {
                Object value = data.get(key);
                if (value instanceof Number) {
                    row.createCell(c).setCellValue(((Number) value).doubleValue());
                } else if (value != null) {
                    row.createCell(c).setCellValue(value.toString());
                }
                c++;
            }
        }
        return workbook;
    }
}
