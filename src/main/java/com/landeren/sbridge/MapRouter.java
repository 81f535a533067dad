/*
 * Loads mapping entries from a pipe-delimited text file on external storage and makes one MapBean
 * per line. onGetAll counts the lines first, then calls onReadFileLine once for each index. Each
 * of those calls reopens the file and rescans it from the top, so the work grows with the square
 * of the line count. A missing or empty file gives an empty list, while any exception gives null.
 */
package com.landeren.sbridge;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

public class MapRouter {
    /**
     * Takes the simple name of java.util.logging.Logger, so the tag is "Logger", not this class's
     * name.
     */
    private final static String TAG =Logger.class.getSimpleName();
    private final static String mappingFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/router/mapping.txt";

    public static List<MapBean> onGetAll() throws Exception{
        File mappingFile;
        List<MapBean> mapBeans= null;
        try {
            mappingFile = new File(mappingFilePath);
            mapBeans = new LinkedList<>();
            // File.length returns 0 for a file that does not exist as well as for an empty one, so
            // both skip reading and return the empty list.
            if(mappingFile.length()>0) {
                long totalLines = getTotalFileLines(mappingFile);
                for (long i = 0; i < totalLines; i++) {
                    String line = onReadFileLine(mappingFile, i);
                    // The pipe is escaped because split takes a regex. Trailing empty fields are
                    // dropped, so "d|a||" yields two fields and leaves index2 and kcv unset;
                    // fields past the fourth are ignored.
                    String[] fields=line.split("\\|");
                    MapBean mapBean = new MapBean();
                    for(int k=0;k<fields.length;k++){
                        switch (k){
                            case 0:
                                mapBean.setDate(fields[k]);
                                break;
                            case 1:
                                mapBean.setIndex1(fields[k]);
                                break;
                            case 2:
                                mapBean.setIndex2(fields[k]);
                                break;
                            case 3:
                                mapBean.setKcv(fields[k]);
                                break;
                        }
                    }
                    mapBeans.add(mapBean);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            mapBeans = null;
        }
        return mapBeans;
    }

    private static int getTotalFileLines(File file) throws Exception {
        FileReader in = new FileReader(file);
        LineNumberReader reader = new LineNumberReader(in);
        while (reader.readLine() != null) ;
        // Counts every line read, including a last line with no terminator; an empty file gives 0.
        int lines = reader.getLineNumber();
        reader.close();
        return lines;
    }

    private static String onReadFileLine(File file, long lineIndex) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader fileReader = null;
        try {
            fileReader = new FileReader(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileReader == null) {
            return sb.toString();
        }
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            String tempstr;
            long currLine = 0;
            while ((tempstr = reader.readLine()) != null) {
                if (lineIndex > currLine) {
                    currLine++;
                } else {
                    LogUtil.d(TAG,tempstr);
                    sb.append(tempstr);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
