/*
 * Starts the application: a lock file stops a second copy from running, and otherwise the UI
 * locale is chosen before the main dialog is built. On Windows the locale comes from a native call
 * through JNICom, and the shared loadLibraryFlag records whether that native library loaded.
 */
import com.JNICom;
import com.veldatec.van.ui.MainDlg;
import com.veldatec.van.util.Constants;
import com.veldatec.van.util.VANAppLock;

import java.io.File;
import java.util.Locale;

public class Accounting {
	public static void main(String [] args) 
	{
		VANAppLock lock = new VANAppLock("AccountingToolLite.lck");
		// When another instance holds the lock, the process exits with status 1 and no dialog is
		// created.
		if (lock.isAppActive())
		{
            System.out.println("Already active.");
            System.exit(1);
        }
		else
        { 
			// Runs before MainDlg is constructed, so Constants.locale is already set when the
			// dialog is built.
			initOsLocale();
            MainDlg dlg = new MainDlg();  
        }
		
	}
	
	public static void initOsLocale()
	{
		
        File file = new File(System.getProperty("user.dir"));
		JNICom.FILEPATH_DLL = file + File.separator +
	            JNICom.dllName;
	    try
	    {
	    	String osName = System.getProperty("os.name");
	    	// On other systems neither Constants.locale nor loadLibraryFlag is touched, so both
	    	// keep their earlier values.
	    	if (osName.toLowerCase().startsWith("windows")) {
		    	
				System.loadLibrary(JNICom.dllName);
				JNICom.loadLibraryFlag = true;
				
				int langID = new JNICom().getUserDefaultUILanguage();
			
				System.out.println("langID:["+langID+"]");
				System.out.println("Locale:["+Locale.getDefault()+"]");

		        switch(langID){
		        	case JNICom.japaneseLangID: 	//Japanese
		        		Constants.locale = Locale.JAPAN;break;
		        	case JNICom.frenchLangID: 	//French
		        		Constants.locale = Locale.FRANCE;break;
		        	default:
		        		Constants.locale = Locale.US;break;

		        	}	
			}
	    }catch(java.lang.Error e){

			e.printStackTrace();
			JNICom.loadLibraryFlag = false;

			}catch(Exception e){	
			
			e.printStackTrace();
			JNICom.loadLibraryFlag = false;		
		}
	}
}
