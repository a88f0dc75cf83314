/*
 * Handles a channel spinner pick. It stops the live video, maps the picked position to a new
 * channel type string on the live activity, then resets channels and shows the picked item's text.
 * Which group the stored type already falls in decides how the position is read, so the same
 * position can give different types.
 */
package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class MyChannelOnItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener
{
	/**
	 * Cast to VacronViewerLive at every use, so any other Activity fails with ClassCastException
	 * on the first selection.
	 */
	Activity mActivity;

    public MyChannelOnItemSelectedListener(Activity act) 
    {
		mActivity = act ;
	}

    
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
    {
    	((VacronViewerLive)mActivity).stopVideo(true);
        
    	// The stored type must be a decimal integer string; anything else throws
    	// NumberFormatException out of the handler after the video has already been stopped.
    	int cType = Integer.valueOf( ((VacronViewerLive) mActivity).m_strChannelType );
    	
	    switch( cType )
	    {
		    // Type 160 maps to itself whatever position was picked.
		    case 160:
		    {
		    	((VacronViewerLive) mActivity).m_strChannelType = "160";
		    	break;
		    }
		    
		    // For the 92 to 99 group, position 0 selects "99" and positions 1 to 7 select "92" to
		    // "98", so position 2 gives "93". Any other position leaves the type unchanged.
		    case 92:
		    case 93:
		    case 94:
		    case 95:
		    case 96:
		    case 97:
		    case 98:
		    case 99:
		    {
		    	switch( position )
			    {
			    	case 0:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "99";
			    		
			        	break;
			    	}
			    	
			    	case 1:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "92";
			    		
			        	break;
			    	}
			    	
			    	case 2:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "93";
			    		
			    		
			        	break;
			    	}
			    	
			    	case 3:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "94";
			    		
			        	break;
			    	}
			    	
			    	case 4:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "95";
			    		
			        	break;
			    	}
			    	
			    	case 5:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "96";
			    		
			        	break;
			    	}
			    	
			    	case 6:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "97";
			    		
			        	break;
			    	}
			    	
			    	// Only the last entry also moves the current image view index to 1.
			    	case 7:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "98";
			    		
			    		VacronViewerLive.currImageViewIdx = 1;
			        	break;
			    	}
			    }
		    	
		    	break;
		    }
		    
		    // For the 401 to 416 group, position p selects 401 + p, so position 3 gives "404";
		    // positions past 15 leave the type unchanged.
		    case 401:
		    case 402:
		    case 403:
		    case 404:
		    case 405:
		    case 406:
		    case 407:
		    case 408:
		    case 409:
		    case 410:
		    case 411:
		    case 412:
		    case 413:
		    case 414:
		    case 415:
		    case 416:
		    {
		    	switch( position )
			    {
			    	case 0:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "401";
			        	break;
			    	}

			    	case 1:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "402";
			        	break;
			    	}
			    	case 2:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "403";
			        	break;
			    	}
			    	case 3:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "404";
			        	break;
			    	}
			    	case 4:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "405";
			        	break;
			    	}
			    	case 5:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "406";
			        	break;
			    	}
			    	case 6:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "407";
			        	break;
			    	}
			    	case 7:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "408";
			        	break;
			    	}
			    	case 8:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "409";
			        	break;
			    	}
			    	case 9:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "410";
			        	break;
			    	}
			    	case 10:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "411";
			        	break;
			    	}
			    	case 11:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "412";
			        	break;
			    	}
			    	case 12:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "413";
			        	break;
			    	}
			    	case 13:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "414";
			        	break;
			    	}
			    	case 14:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "415";
			        	break;
			    	}
			    	case 15:
			    	{
			    		((VacronViewerLive) mActivity).m_strChannelType = "416";
			        	break;
			    	}
			    }
		    	
		    	break;
		    }
		    
		    // Any other type becomes the one-based position, so position 0 gives "1". Only this
		    // branch raises channelSpinner, which stays true through resetChannels and is cleared
		    // after the toast.
		    default:
		    {
		    	((VacronViewerLive) mActivity).m_strChannelType = new Integer( position + 1).toString();
			    
			    ((VacronViewerLive) mActivity).channelSpinner = true;
		        break;
		    }
	    }
	    
	    // Channels are reset only after the new type is stored, so the reset reads the updated
	    // value.
	    Log.i("resetChannels重置","MyChannelOnItemSelectedListener");
    	((VacronViewerLive) mActivity).resetChannels( true );
	
    	 Toast.makeText(parent.getContext(), parent.getItemAtPosition(position).toString(), Toast.LENGTH_SHORT).show();
    	 
    	 ((VacronViewerLive) mActivity).channelSpinner = false;
    }

     /**
      * Clearing the selection changes nothing; it is only logged.
      */
     public void onNothingSelected(AdapterView<?> parent) 
     {
    	 Log.i("onNothingSelected", "onNothingSelected");
     }
}
