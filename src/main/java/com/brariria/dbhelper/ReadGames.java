/*
 * Turns colon-separated lines of a bundled asset text file into lists of Game or Game1 records, or
 * returns one line by its index. Each method opens the named asset and reads it line by line
 * through a buffered reader. In finally it closes whichever of the three stream objects were
 * opened. Exceptions are caught and discarded, so a caller gets whatever was built before the
 * failure and never sees an exception.
 */
package com.brariria.dbhelper;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadGames
{

  /**
   * Each getGame call replaces this with a new list, so a list returned earlier is not changed by
   * a later call; gameVector1 works the same way for getGame1.
   */
  static ArrayList<Game> gameVector;
  static ArrayList<Game1> gameVector1;
  
  
  public static ArrayList<Game> getGame(Activity activity,String Filename) 
  {
	  
	  
	    gameVector = new ArrayList<Game>();
	    InputStream is = null;
	    BufferedReader br = null;
	    InputStreamReader isr = null;
	    
	    
	    try 
	    {
	      is =  activity.getResources().getAssets().open(Filename);
	      isr = new InputStreamReader(is);
	      br = new BufferedReader(isr);
	      String str = "";
	      while ((str = br.readLine()) != null) 
	      {
	    	  
	        Game ga = new Game();
	        // Fields are positional: name, four options, answer and hint. A line with fewer than
	        // seven parts, such as a:b:c, throws ArrayIndexOutOfBoundsException, which ends the
	        // loop with earlier records kept. String.split drops trailing empty parts, so
	        // a:b:c:d:e:f: yields only six parts and fails the same way.
	        String strr[] = str.split(":");
	       
	        ga.setLogoname(strr[0]);
	        ga.setOp1(strr[1]);
	        ga.setOp2(strr[2]);
	        ga.setOp3(strr[3]);
	        ga.setOp4(strr[4]);
	        ga.setAns(strr[5]);
	        ga.setHinttext(strr[6]);
	      
	    
	        gameVector.add(ga);
	      }
	    } 
	    catch (Exception e)
	    {
	    	e.getMessage();
	    } 
	    finally 
	    {
	      try
	      {
	        if(isr != null)
	          isr.close();
	        if(is != null)
	          is.close();
	        if(br != null)
	          br.close();
	      }
	      catch(Exception e)
	      {
	        e.getMessage();
	      }
	    }
	    
	    return gameVector;
	  }
  
	  
  public static String getLine(Activity activity, int lineno,String Filename) 
  {
    int currentLineNumber = 0;
    String currentLine = "";
    String line;
    InputStream inputstream = null;
    BufferedReader br = null;
    InputStreamReader isr = null;
    try {
    	inputstream =  activity.getResources().getAssets().open(Filename);
	     isr = new InputStreamReader(inputstream);
	     br = new BufferedReader(isr);
      while ((line = br.readLine()) != null) {
        // lineno is zero-based because the counter is compared before it increments, so lineno 0
        // matches the first line read. A negative lineno or one past the last line lets the loop
        // run out, and the empty string is returned.
        if (currentLineNumber ++ == lineno)
        {
          currentLine = line;
          break;
        }
      }
    } 
    catch (Exception e) 
    {
    	e.getMessage();
    }
    
    finally 
    {
      try 
      {
        if(isr != null)
          isr.close();
        if(inputstream != null)
          inputstream.close();
        if(br != null)
          br.close();
      } 
      catch (Exception e)
      {
    	  e.getMessage();
      }
    }
    return currentLine;
  }
  
  public static ArrayList<Game1> getGame1(Activity activity,String Filename) 
  {
	  
	    gameVector1 = new ArrayList<Game1>();
	    InputStream is = null;
	    BufferedReader br = null;
	    InputStreamReader isr = null;
	    String str = "";
	    
	    try 
	    {
	      is =  activity.getResources().getAssets().open(Filename);
	       isr = new InputStreamReader(is);
	       br = new BufferedReader(isr);
	      while ((str = br.readLine()) != null) 
	      {
	        Game1 ga = new Game1();
	        // Expects name:option:hint. As in getGame, a short line ends reading and the records
	        // built before it are still returned.
	        String strr[] = str.split(":");
	        ga.setLogoname(strr[0]);
	      	ga.setOp1(strr[1]);
	        ga.setHinttext(strr[2]);

	        gameVector1.add(ga);
	      }
	    } 
	    catch (Exception e)
	    {
	    	e.getMessage();
	    } 
	    finally 
	    {
	      try
	      {
	        if(isr != null)
	          isr.close();
	        if(is != null)
	          is.close();
	        if(br != null)
	          br.close();
	      }
	      catch(Exception e)
	      {
	        e.getMessage();
	      }
	    }
	    
	    return gameVector1;
	  }
	  
}
