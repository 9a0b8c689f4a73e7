package com.renverix.bacco.service;

import com.renverix.bacco.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class PlaceholderFormatter  {
	
	public static String formatTemplate(String temp,List args) {
		if(!StringUtil.isEmpty(args)){
			for(int i=0;i<args.size();i++){
				temp=temp.replaceFirst("\\$", args.get(i)==null?"":(String)args.get(i));
			}
			//清理多余的$占位符
			temp=temp.replaceAll("\\$", "");
			return temp;
		}else{
			return temp;
		}
		
	}
	
	public static String formatTemplate(String temp,String... args) {
		if(!StringUtil.isEmpty(args)){
			return formatTemplate(temp,Arrays.asList(args));
		}else{
			return temp;
		}
		
	}

}
