/*
 * Fills each $ in a template, left to right, with the next argument, then drops any $ left over.
 */
package com.renverix.bacco.service;

import com.renverix.bacco.util.StringUtil;

import java.util.Arrays;
import java.util.List;

public class PlaceholderFormatter  {
	
	/**
	 * Scanning resumes after the inserted text, so a $ inside an argument is kept: "a$b$c" with
	 * ["x$"] gives "ax$b$c", then the leftover $ after position 3 is removed, giving "ax$bc". Null
	 * entries insert nothing, and arguments beyond the number of $ are ignored.
	 */
	public static String formatTemplate(String temp,List args) {
		if(!StringUtil.isEmpty(args)){
			int filled=0;//已填入的部分,其中的值按原文保留
			for(int i=0;i<args.size();i++){
				String arg=args.get(i)==null?"":(String)args.get(i);
				int at=temp.indexOf('$', filled);
				if(at==-1) break;
				temp=temp.substring(0, at)+arg+temp.substring(at+1);
				filled=at+arg.length();
			}
			//清理多余的$占位符
			temp=temp.substring(0, filled)+temp.substring(filled).replaceAll("\\$", "");
			return temp;
		}else{
			return temp;
		}
		
	}
	
	/**
	 * Wraps the varargs array with Arrays.asList and passes it to the List form.
	 */
	public static String formatTemplate(String temp,String... args) {
		if(!StringUtil.isEmpty(args)){
			return formatTemplate(temp,Arrays.asList(args));
		}else{
			return temp;
		}
		
	}

}
