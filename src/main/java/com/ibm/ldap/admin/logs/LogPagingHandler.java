/*
 * Tracks pagination for a log table on a panel: page size, line count, derived page count, current
 * page, and the labels for the page-selection combo. The owner calls init, then setPerPage, then
 * setnoOfLines before it builds page lists or navigates. next, prev and go move the current page
 * and toggle the Prev/Next/Go buttons, and getStartCount turns the page into a line offset for the
 * owner to fetch. setDataStore copies the fetched rows and replaces the table contents through
 * populateTable.
 */
package com.ibm.ldap.admin.logs;

import com.ibm.aui.UserContext;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.ui.util.UtResourceLoader;

import java.util.Vector;

public class LogPagingHandler {

	private UserTaskManager utm				= null;
	private UserContext		uc				= null;
	private int currentPage					= 1;
	private int perPage;
	private int noOfLines;
	private int noOfPages;
	/**
	 * Page labels indexed by page number minus one; null until getPagesList or populateData builds
	 * them, and next, prev and go need them.
	 */
	private String[] combo;
	private String strTable					= null;
	private String strCombo					= null;
	private Vector	vecData					= null;
	/**
	 * True only around go's first storeElement call; LogsHandlingBean.startEndLineNos skips
	 * refetching while it is true.
	 */
	private boolean boolGoFlag				= false;
	/**
	 * Selected page label as last stored by the owner; go maps it back to a page number.
	 */
	private String  strPages				= null;
	private UtResourceLoader m_ResourceLoader;
	/**
	 * Descriptors from the last getPagesList call, whose titles searchPageCount matches against.
	 */
	private ValueDescriptor[] vdPages		= null;

	public LogPagingHandler(UserTaskManager curr_utm, UserContext curr_uc, String strCurrTable, String strCurrCombo)
	{
		utm = curr_utm;
		uc = curr_uc;
		strTable = strCurrTable;
		strCombo = strCurrCombo;
	}

	public int getPerPage()
	{
		return perPage;
	}

	public void setPerPage(int perPage)
	{
		this.perPage = perPage;
	}

	public int getnoOfLines()
	{
		return noOfLines;
	}

	/**
	 * perPage must be set first and be non-zero. This is a ceiling division: 45 lines at 20 per
	 * page gives 3 pages, and 0 lines gives 1 empty page.
	 */
	public void setnoOfLines(int noOfLines)
	{
		this.noOfLines = noOfLines;
		noOfPages = this.noOfLines/perPage;
		if (this.noOfLines % perPage != 0)
			noOfPages += 1;
		if (noOfPages < 1) noOfPages = 1;
	}

	public boolean getBoolFlag()
	{
		return boolGoFlag;
	}


	/**
	 * Returns to page 1 with Prev off and Next on; perPage and noOfLines are kept.
	 */
	public void init()
	{
		vecData = null;
		strPages = null;
		combo = null;
		currentPage = 1;
		utm.setEnabled("btnPrev",false);
		utm.setEnabled("btnNext",true);
		m_ResourceLoader = new UtResourceLoader("com.ibm.ldap.admin.utils.StatusMessage", uc.getLocale());
	}

	public void setDataStore(Vector vec)
	{
		// Shallow copy, so the owner clearing its own vector later does not empty the stored rows.
		vecData = (Vector)vec.clone();
		populateTable();
	}

	public void setPages(String str)
	{
		strPages = str;
	}
	
	public String getPages()
	{
		return strPages;
	}

	public int getNoOfPages()
	{
		return noOfPages;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	/**
	 * Builds one STRING_PAGE_xofy label per page, formatted with the page number and the total (3
	 * pages give labels for 1, 2 and 3 of 3), and stores each one in both the combo array and a
	 * descriptor.
	 */
	public ValueDescriptor[] getPagesList()
	{
		int x;
		String[] arrParms = null;
		String strPageCount;
		combo = new String[noOfPages];

		vdPages = new ValueDescriptor[noOfPages];

		for (x=1;x<=noOfPages;x++)
		{
			arrParms = new String[]{Integer.toString(x), Integer.toString(noOfPages)};
			strPageCount = m_ResourceLoader.format("STRING_PAGE_xofy", arrParms);
			vdPages[x-1] = new ValueDescriptor(strPageCount + "ss", strPageCount);
			combo[x-1] = new String(strPageCount);
		}

		return vdPages;
	}

	public void populateTable()
	{		
		// With one page all navigation is disabled; otherwise only Go is enabled here, and Next
		// and Prev keep their state.
		if (noOfPages <= 1)
		{
			utm.setEnabled("btnNext",false);
			utm.setEnabled("btnPrev",false);
			utm.setEnabled("btnGo",false);
		}else
			utm.setEnabled("btnGo",true);

		int firstRow = 0;
		int rowCount = 0;
		int i;
		
        try
		{
			// Counts existing rows by probing indexes up to perPage; an exception ends the probing
			// early.
			for( i = 0; i < perPage; i++ )
			{
				if( (utm.getRow( strTable,i )) != null )
				{
					rowCount++;
				}
			}
        }catch ( TaskDefinitionException tde )
        {
        }catch( java.lang.ArrayIndexOutOfBoundsException aioe )
        {
        }
        
        for( i = 0; i < rowCount; i++ )
        {
        	// Always removes the row at index 0, because each removal shifts the remaining rows
        	// up.
        	utm.removeRow( strTable,firstRow  );
        }
		

		// Every stored element is added, each an ItemDescriptor array forming one row, so the
		// owner must pass only the current page's rows.
		for (i = 0;i<vecData.size();i++)
		{
			ItemDescriptor[] itm = (ItemDescriptor[])vecData.elementAt(i);
			try
			{
				utm.addRow(strTable,i,itm);
			}catch (TaskDefinitionException tde)
			{
				IDSTrace.logError("TaskDefinitionException :" + tde);
			}
		}
	}

	/**
	 * Assumes a following page exists; reaching the last page disables Next (with 3 pages, next
	 * from page 2 goes to 3 and turns Next off).
	 */
	public void next()
	{
		currentPage += 1;
		if (currentPage >= 2)
			utm.setEnabled("btnPrev",true);
		if (currentPage == combo.length)
			utm.setEnabled("btnNext",false);
		utm.storeElement(strCombo);
		setPages(combo[currentPage-1]);
		utm.refreshElement(strCombo);
	}

	/**
	 * Assumes the current page is above 1; returning to page 1 disables Prev.
	 */
	public void prev()
	{
		utm.setEnabled("btnNext",true);
		currentPage -= 1;
		utm.storeElement(strCombo);
		if (currentPage == 1)
			utm.setEnabled("btnPrev",false);
		setPages(combo[currentPage-1]);
		utm.refreshElement(strCombo);
	}

	public void go()
	{
		// The flag is raised only for the first store, so the owner skips refetching; the stored
		// label is then mapped to a page number, and the second store runs with the flag down.
		boolGoFlag = true;
		utm.storeElement(strCombo);
		boolGoFlag = false;
		currentPage = searchPageCount(strPages);
		utm.storeElement(strCombo);
		if (currentPage == 1)
		{
			utm.setEnabled("btnNext",true);
			utm.setEnabled("btnPrev",false);
		}else if (currentPage == noOfPages)
		{
			utm.setEnabled("btnNext",false);
			utm.setEnabled("btnPrev",true);
		}else
		{
			utm.setEnabled("btnPrev",true);
			utm.setEnabled("btnNext",true);
		}
	}

	/**
	 * Returns the 1-based index of the first label equal to str, ignoring case; with no match it
	 * returns vdPages.length + 1. str must not be null.
	 */
	public int searchPageCount(String str)
	{
		AbstractDescriptor obj=null;
		int count=0;
		for(count=0;count<vdPages.length;count++)
		{
			obj = vdPages[count];
			if (str.compareToIgnoreCase(obj.getTitle())==0)
			{
				return count+1;
			}
		}
		return count+1;
	}

	public int getStartCount()
	{
		// Zero-based first line of the current page: page 3 at 20 per page starts at 40.
		return currentPage*perPage-perPage;		
	}

	public int getEndCount()
	{
		// Page 3 at 20 per page gives 60, one past that page's last line index.
		return currentPage*perPage;		
	}

	/**
	 * Rebuilds the combo labels without descriptors, moves to nCurrPage, shows its label and sets
	 * the buttons; nCurrPage must lie between 1 and noOfPages.
	 */
	public void populateData(int nCurrPage)
	{
		int x;
		String[] arrParms = null;
		String strPageCount;
		combo = new String[noOfPages];

		for (x=1;x<=noOfPages;x++)
		{
			arrParms = new String[]{Integer.toString(x), Integer.toString(noOfPages)};
			strPageCount = m_ResourceLoader.format("STRING_PAGE_xofy", arrParms);
			combo[x-1] = new String(strPageCount);
		}

		currentPage = nCurrPage;

		setPages(combo[currentPage-1]);
		utm.refreshElement(strCombo);

		if (currentPage == 1)
		{
			utm.setEnabled("btnNext",true);
			utm.setEnabled("btnPrev",false);
		}else if (currentPage == noOfPages)
		{
			utm.setEnabled("btnNext",false);
			utm.setEnabled("btnPrev",true);
		}else
		{
			utm.setEnabled("btnPrev",true);
			utm.setEnabled("btnNext",true);
		}
	}
}
