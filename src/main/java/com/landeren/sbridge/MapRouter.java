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
    private final static String TAG =Logger.class.getSimpleName();
    private final static String snFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/router/mapping.txt";

    public static List<MapBean> onGetAll() throws Exception{
        File snFile;
        List<MapBean> mapBeans= null;
        try {
            snFile = new File(snFilePath);
            mapBeans = new LinkedList<>();
            if(snFile.length()>0) {
                long s = getTotalFileLines(snFile);
                for (long i = 0; i < s; i++) {
                    String sn = onReadLogFileByLines(snFile, i);
                    String sp1[]=sn.split("\\|");
                    MapBean mapBean = new MapBean();
                    for(int k=0;k<sp1.length;k++){
                        switch (k){
                            case 0:
                                mapBean.setDate(sp1[k]);
                                break;
                            case 1:
                                mapBean.setIndex1(sp1[k]);
                                break;
                            case 2:
                                mapBean.setIndex2(sp1[k]);
                                break;
                            case 3:
                                mapBean.setKcv(sp1[k]);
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

    private static int getTotalFileLines(File fileName) throws Exception {
        long fromDate = System.currentTimeMillis();
        FileReader in = new FileReader(fileName);
        LineNumberReader reader = new LineNumberReader(in);
        while (reader.readLine() != null) ;
        int lines = reader.getLineNumber();
        reader.close();
        long toDate = System.currentTimeMillis();
        return lines;
    }

    private static String onReadLogFileByLines(File fileDir, long lines) {
        StringBuilder sb = new StringBuilder();
        InputStreamReader fileReader = null;
        try {
            fileReader = new FileReader(fileDir);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fileReader == null) {
            return sb.toString();
        }
        BufferedReader reader = new BufferedReader(fileReader);
        try {
            String tempstr;
            long currLines = 0;
            while ((tempstr = reader.readLine()) != null) {
                if (lines > currLines) {
                    currLines++;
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
