/*
 * Shows a battery status screen and lets the user control a notifier kept by a bound
 * BradeVoService, plus two display options. onCreate starts a BatteryMonitor2, binds the service,
 * wires four click listeners and hands the status TextView to BatteryMonitor. The connection
 * callback stores the service in a static field, and ConfigUtil.startService is then called with
 * the saved intent. Each listener mirrors its button into a static flag and commits it to a
 * private SharedPreferences file named after the package. Those static flags restore the buttons
 * when the activity is recreated, and onDestroy releases the binding and the view references.
 */
package com.bradevo.batindicator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradevo.utils.ConfigUtil;
import com.bradevo.utils.MenuHelper;

import java.util.Date;

/**
 * Instance fields hold the views and the monitor of one activity object, while the static fields
 * below belong to the class, so they keep their values when the activity is destroyed and created
 * again within the same process.
 */
public class BatIndicator extends Activity {
	private boolean initial = true;
	protected Thread thread = null;
	protected boolean paused = false;
	protected boolean active = true;
	/**
	 * Set to true right after each bindService call in onCreate and onResume.
	 */
	boolean bound = false;

	/**
	 * Holds this activity; the listeners use it to reach SharedPreferences and string resources,
	 * so it must be assigned in onCreate before any listener can fire.
	 */
	protected Context context;
	  /**
	   * Created and started in onCreate before the service is bound.
	   */
	  protected BatteryMonitor2 monitor;
	  /**
	   * Static and written only by the connection callbacks, so it is null until the first
	   * onServiceConnected and again after onServiceDisconnected; every use in this class checks
	   * it for null first.
	   */
	  public static BradeVoService service;
	  /**
	   * Built once in onCreate and reused by the bind in onResume and by ConfigUtil.startService
	   * on connect, so it must exist before any connection callback runs.
	   */
	  protected Intent serviceIntent;

	  /**
	   * Assigned in onCreate through findViewById; its checked state drives both the notifier and
	   * the running flag.
	   */
	  ToggleButton activateButton;
	  ToggleButton activateInfoButton = null;
	  RadioButton celsiusButton = null;
	  RadioButton fahrenheitButton = null;

	  /**
	   * One connection object serves every bind and unbind call, so unbindService in onDestroy
	   * releases the same binding that onCreate and onResume made.
	   */
	  private ServiceConnection serviceConnection = new ServiceConnection() {
	    @Override
	    public final void onServiceConnected(ComponentName name, IBinder binder) {
	      // The binder is cast to BradeVoService.LocalBinder, and its service field is stored and
	      // tested in one expression; if that field is null, the static field still becomes null
	      // and the service is not started.
	      if( (service = ((BradeVoService.LocalBinder)binder).service) != null) {
	        ConfigUtil.startService(service, serviceIntent);
	      }
	    }
	    
	    @Override
	    public final void onServiceDisconnected(ComponentName name) {
	      // Clearing the field makes the click handlers skip their service calls until the next
	      // connection.
	      service = null;
	    }
	  };

  /**
   * Static initializers like this run once, when the class is first loaded and before onCreate, so
   * every ConfigUtil.decode call in these field declarations runs at that point.
   */
  protected static final String FIXED_TEXT = ConfigUtil.decode("");
  
  public static int defaultPeriod = 30;

	public static boolean defaultEnabled = true;
	/**
	 * 262144 equals 256 × 1024.
	 */
	public static int bufferSize = 262144;

	public static boolean defaultActive = false; 

  public static String defaultHeader = null;
  public static String defaultBody = null;

  public static String defaultFooter = null;
  public static String defaultExtra = null;
  public static String defaultTitle = null; 
  public static boolean defaultPending = false;
  public static String defaultMessage = ConfigUtil.decode("");
  public static String defaultValue = "";
  public static String defaultStatus = "";
  public static String defaultState = "";
  public static String defaultPrefix = "";
  public static String defaultLabel = null;
  public static String defaultSummary = null;
  
  public static boolean defaultLocked = false;

  /**
   * defaultMinimum and defaultMaximum start equal at 10, so a range between them holds that single
   * value.
   */
  public static int defaultMinimum = 10;
  public static int defaultMaximum = 10;
  
  public static String defaultSuffix = "";
  public static String defaultUnit = "";
  public static String defaultFormat = "";
  public static String defaultSource = "";
  public static String defaultTarget = "";
  public static boolean defaultVisible = true;
  public static String defaultOrigin = "";
  public static int primaryCode = 6109000;
  /**
   * 999999999 stays below Integer.MAX_VALUE (2147483647), so it fits in an int.
   */
  public static int maxCode = 999999999;
  /**
   * Boolean.valueOf(false) returns the shared Boolean.FALSE instance rather than a new object.
   */
  public static final Boolean FALSE_FLAG = Boolean.valueOf(false);

  public static int defaultHits = 0;
  public static int defaultTotal = 0;
  public static long defaultLastTime = 0L;
  public static String defaultCaption;
  public static String defaultSubtitle;
  public static String defaultDescription;
  public static String defaultNote;
  public static String defaultHint;
  public static String defaultDetail;
  public static String defaultName;
  public static String defaultComment;
  public static String defaultTag;
  public static int defaultMode = 1;
  public static int defaultCounter = 0;
  public static String defaultText = "";

  public static String defaultSymbol = null;
  public static String defaultRemark = null;

  public static LinearLayout linearLayout = null;
  protected static String hiddenCaption;
  protected static String hiddenSubtitle;
  protected static String hiddenNote;
  public static String defaultWarning;
  protected static String hiddenMessage = null;
  
  public static int defaultLimit = 120;
  public static int defaultSteps = 3;
  public static int defaultRepeats = 5;
  public static int defaultLevel = 4;
  public static int defaultStep = 1;
  public static boolean defaultSelected = true;
  public static boolean defaultChecked = true;
  public static boolean defaultReady = true;
  public static boolean defaultShown = true;
  /**
   * 120000 is four times the 30000 of defaultIntervalMs; the numbered groups below repeat both
   * numbers.
   */
  public static int defaultDelayMs = 120000;
  public static int defaultIntervalMs = 30000;
  /**
   * In Java, "".split("") returns an array of length one that holds the empty string, so each of
   * these three arrays has one element rather than none.
   */
  public static String[] primaryItems = "".split("");
  public static String[] secondaryItems = "".split("");
  public static String[] extraItems = "".split("");
  public static String selectedItem = ""; 
  
  
  public static String currentItem = "";
  public static boolean itemsEnabled = true;
  public static int currentCode = 5084000;
  public static int previousCode = 5077000;
  public static String infoText = "";
  public static TelephonyManager telephonyManager = null;
  
  public static String infoValue = "";
  public static String infoStatus = "";
  
  public static int lowIndex = 0;
  public static int highIndex = 1;
  public static int startIndex = 0;
  public static int endIndex = 1;

  public static int threshold = 34;
  /**
   * Starts true and is static, so it keeps its value while the class stays loaded.
   */
  protected static boolean firstRun = true;
  
  
  protected static Date date = null;
  public static boolean infoEnabled = true;
  
  /**
   * Static so BatteryMonitor can receive it through setTextView; onDestroy sets both this field
   * and BatteryMonitor's copy to null so neither holds the destroyed view.
   */
  protected static TextView statusText = null;
  /**
   * Survives recreation of the activity because it is static; onCreate reads it to restore the
   * activate toggle and the status text, and only the activate listener writes it.
   */
  protected static boolean running = false;
  /**
   * Written by both radio listeners from fahrenheitButton's state and read back by onCreate to
   * restore that button.
   */
  protected static boolean fahrenheit = false;
  /**
   * Starts true, so on first launch onCreate shows the info toggle checked.
   */
  protected static boolean secondaryInfo = true;
  /**
   * Static, and onCreate sets it back to false on every creation of the activity.
   */
  public static boolean started = false;
  
  // Groups of settings that share the same layout.
  public static String group1Value = "";
  /**
   * group1 alone carries a Timestamp field; it also alone has the StartTime, EndTime and Duration
   * fields further down.
   */
  public static long group1Timestamp = 0L;
  public static boolean group1Enabled = true;
  public static String group1Status = "";
  public static boolean group1Active = false;
  public static String group1State = ""; 
  
  public static String group1Prefix = "";
  public static String group1Notice = ConfigUtil.decode("");
  
  public static boolean group1Visible = true;
  public static boolean group1Selected = true;
  public static String group1Caption;
  public static String group1Subtitle;
  public static String group1Description;
  public static String group1Note;
  public static String group1Hint;
  public static String group1Detail;
  public static int group1Mode = 1;
  public static int group1Counter = 0;
  
  public static String group1Text = "";
  
  /**
   * These five numbers and the two just after them (120000 and 30000) match the default* fields,
   * and groups 2 through 16 repeat the same seven values, so a change meant to cover all groups
   * has to be made in each one.
   */
  public static int group1Limit = 120;
  public static int group1Steps = 3;
  public static int group1Repeats = 5;
  public static int group1Level = 4;
  public static int group1Step = 1;

  public static int group1DelayMs = 120000;
  public static int group1IntervalMs = 30000;
  public static String group1Label;
  public static String group1Message = ConfigUtil.decode("");

  public static String group1Title = null;
  /**
   * group1Shown starts false although defaultShown starts true; every numbered group's Shown flag
   * also starts false.
   */
  public static boolean group1Shown = false;

  public static String group1Header = null;
  public static String group1Body = null;

  public static String group1Footer = null;
  public static String group1Extra = null;
  public static int group1Hits = 0;
  public static int group1Total = 0;
  public static long group1LastTime = 0L;
  public static String group1Summary;
  /**
   * StartTime, EndTime and Duration start at 0L and are declared for group1 only.
   */
  public static long group1StartTime = 0L;
  public static long group1EndTime = 0L;

  public static long group1Duration = 0L;
  public static String group2Notice = ConfigUtil.decode("");
  public static String group2Value = "";
  /**
   * group2Minimum and group2Maximum both start at 0, unlike the 10 and 10 of the default pair and
   * the 0 and 1 of group12.
   */
  public static int group2Minimum = 0;
  public static int group2Maximum = 0;
  public static boolean group2Active = false;

  public static String group2Status = "";
  public static String group2State = "";
  public static String group2Warning = ConfigUtil.decode("");
  public static String group2Advice = ConfigUtil.decode("");
  public static String group2Prefix = "";
  public static String group2Remark = ConfigUtil.decode("");
  public static String group2Suffix = "";
  public static boolean group2Pending = false;
  public static boolean group2Locked = false;

  public static String group2Unit = "";

	public static String group2Format = "";
	public static String group2Source = "";

	public static String group2Target = "";
	public static String group2Origin = "";
	public static String group2Symbol = "";
	public static boolean group2Muted = false;
	public static boolean group2Ready = false;

	public static boolean group2Enabled = true;
	public static boolean group2Visible = true;

	public static String group2Caption;
	public static String group2Subtitle;
	public static String group2Description;
	public static String group2Note;
	public static String group2Hint;
	public static String group2Detail;

	public static int group2Mode = 1;
	public static int group2Counter = 0;
	public static String group2Text = "";
	 
  public static int group2Limit = 120;

	public static int group2Steps = 3;
	public static int group2Repeats = 5;
	public static int group2Level = 4;
	public static int group2Step = 1;
	public static int group2DelayMs = 120000;
	public static int group2IntervalMs = 30000;
	public static String group2Label;
	public static String group2Message = ConfigUtil.decode("");
	public static String group2Title = null;

  public static boolean group2Shown = false;
  public static String group2Header = null;
  public static String group2Body = null;
  public static String group2Footer = null;
  public static String group2Extra = null;
  public static int group2Hits = 0;
  public static int group2Total = 0;
  public static long group2LastTime = 0L;
  public static String group2Summary;
  
  public static boolean group3Enabled = true;
  public static boolean group3Visible = true;
  public static String group3Caption;
  public static String group3Subtitle;
  public static String group3Description;
  public static String group3Note;
  public static String group3Hint;
  public static String group3Detail;
  public static int group3Mode = 1;
  public static int group3Counter = 0;
  public static String group3Text = "";
  
  public static int group3Limit = 120;
  public static int group3Steps = 3;
  public static int group3Repeats = 5;
  public static int group3Level = 4;
  public static int group3Step = 1;
  public static int group3DelayMs = 120000;
  public static int group3IntervalMs = 30000;
  public static String group3Label;
  public static String group3Message = ConfigUtil.decode("");

  public static String group3Title = null;
  public static boolean group3Shown = false;

  public static String group3Header = null;
  public static String group3Body = null;
  public static String group3Footer = null;
  public static String group3Extra = null;
  public static int group3Hits = 0;

  public static int group3Total = 0;
  public static long group3LastTime = 0L;
  public static String group3Summary;
  public static String group4Value = "";
  public static boolean group4Active = false;
  public static boolean group4Pending = false;
  public static String group4Status = "";

  public static String group4State = "";
  public static String group4Prefix = "";
  
  public static boolean group4Locked = false;
  public static boolean group4Muted = false;
  public static boolean group4Ready = false;
  public static boolean group4Enabled = true;
  public static boolean group4Visible = true;
  public static String group4Caption;
  public static String group4Subtitle;
  public static String group4Description;
  public static String group4Note;
  public static String group4Hint;
  public static String group4Detail;
  
  public static int group4Mode = 1;
  public static int group4Counter = 0;
  
  public static String group4Text = "";
  public static int group4Limit = 120;
  public static int group4Steps = 3;

  public static int group4Repeats = 5;
  public static int group4Level = 4;
  public static int group4Step = 1;
  public static int group4DelayMs = 120000;
  public static int group4IntervalMs = 30000;
  public static String group4Label;
  public static String group4Message = ConfigUtil.decode("");
  public static String group4Title = null;

  public static boolean group4Shown = false;
  public static String group4Header = null;
  public static String group4Body = null;
  public static String group4Footer = null;
  public static String group4Extra = null;
  public static int group4Hits = 0;
  public static int group4Total = 0;
  public static long group4LastTime = 0L;
  public static String group4Summary;
  
  public static boolean group5Enabled = true;
  public static boolean group5Visible = true;
  public static String group5Caption;
  public static String group5Subtitle;
  public static String group5Description;
  public static String group5Note;
  public static String group5Hint;
  public static String group5Detail;

  public static int group5Mode = 1;
  public static int group5Counter = 0;
  public static String group5Text = "";
  public static int group5Limit = 120;
  public static int group5Steps = 3;

  public static int group5Repeats = 5;
  public static int group5Level = 4;
  public static int group5Step = 1;
  public static int group5DelayMs = 120000;
  public static int group5IntervalMs = 30000;
  public static String group5Label;
  public static String group5Message = ConfigUtil.decode("");
  
  public static String group5Title = null;
  public static boolean group5Shown = false;
  public static String group5Header = null;
  public static String group5Body = null;
  public static String group5Footer = null;
  public static String group5Extra = null;
  public static int group5Hits = 0;
  public static int group5Total = 0;
  public static long group5LastTime = 0L;
  public static String group5Summary;
  public static boolean group6Active = false;
  
  public static boolean group6Pending = false;
  public static String group6Value = "";
  public static String group6Status = "";
  public static String group6State = "";
  public static String group6Prefix = "";
  public static String group6Suffix = "";
  public static String group6Notice = ConfigUtil.decode("");
  public static String group6Warning = ConfigUtil.decode("");
  public static boolean group6Locked = false;
  public static boolean group6Muted = false;
  public static boolean group6Enabled = true;
  public static boolean group6Visible = true;
  public static String group6Caption;
  public static String group6Subtitle;
  public static String group6Description;
  public static String group6Note;
  public static String group6Hint;
  public static String group6Detail;
  public static int group6Mode = 1;
  public static int group6Counter = 0;
  
  public static String group6Text = "";
  public static int group6Limit = 120;
  public static int group6Steps = 3;

  public static int group6Repeats = 5;
  public static int group6Level = 4;
  public static int group6Step = 1;
  public static int group6DelayMs = 120000;
  public static int group6IntervalMs = 30000;
  public static String group6Label;
  public static String group6Message = ConfigUtil.decode("");
  public static String group6Title = null;

  public static boolean group6Shown  = false;
  public static String group6Header = null;
  public static String group6Body = null;
  public static String group6Footer = null;
  public static String group6Extra = null;
  public static int group6Hits = 0;
  public static int group6Total = 0;
  public static long group6LastTime = 0L;
  public static String group6Summary;
  
  public static boolean group7Enabled = true;

  public static boolean group7Visible = true;
  public static String group7Caption;
  public static String group7Subtitle;
  public static String group7Description;
  public static String group7Note;
  public static String group7Hint;
  public static String group7Detail;
  public static int group7Mode = 1;
  public static int group7Counter = 0;
  public static String group7Text = "";
  public static int group7Limit = 120;

  public static int group7Steps = 3;
  public static int group7Repeats = 5;
  public static int group7Level = 4;
  public static int group7Step = 1;
  public static int group7DelayMs = 120000;
  public static int group7IntervalMs = 30000;
  public static String group7Label;
  
  public static String group7Message = ConfigUtil.decode("");
  public static String group7Title = null;

  public static boolean group7Shown = false;
  public static String group7Header = null;
  public static String group7Body = null;
  public static String group7Footer = null;
  public static String group7Extra = null;
  public static int group7Hits = 0;
  public static int group7Total = 0;
  public static long group7LastTime = 0L;
  public static String group7Summary;

  public static boolean group8Active = false;
  public static boolean group8Pending = false;
  public static boolean group8Locked = false;
  public static boolean group8Muted = false;
  public static boolean group8Ready = false;
  /**
   * group8Selected starts false, while the Selected flags of groups 1, 9, 11, 12, 15 and 16 start
   * true.
   */
  public static boolean group8Selected = false;
  public static String group8Value = "";

  public static String group8Status = "";
  public static String group8Notice = ConfigUtil.decode("");
  public static String group8State = "";
  public static String group8Prefix = "";
  public static String group8Warning = ConfigUtil.decode("");
  public static String group8Suffix = "";
  public static String group8Unit = "";
  public static String group8Format = "";
  /**
   * group8Checked starts false, while group15Checked and group16Checked start true.
   */
  public static boolean group8Checked = false;
  public static boolean group8Enabled = true;
  public static boolean group8Visible = true;
  public static String group8Caption;
  public static String group8Subtitle;
  public static String group8Description;
  public static String group8Note;
  public static String group8Hint;
  public static String group8Detail;

  public static int group8Mode = 1;
  public static int group8Counter = 0;
  public static String group8Text = "";
  public static int group8Limit = 120;
  public static int group8Steps = 3;
  public static int group8Repeats = 5;

  public static int group8Level = 4;
  public static int group8Step = 1;
  public static int group8DelayMs = 120000;
  public static int group8IntervalMs = 30000;
  public static String group8Label;
  public static String group8Message = ConfigUtil.decode("");
  public static String group8Title = null;
  public static boolean group8Shown = false;

  public static String group8Header = null;
  public static String group8Body = null;
  public static String group8Footer = null;
  public static String group8Extra = null;
  public static int group8Hits = 0;
  public static int group8Total = 0;
  public static long group8LastTime = 0L;
  public static String group8Summary;
  public static String group9Value = "";
  public static String group9Status = ""; 
  
  public static String group9State = "";
  public static String group9Prefix = "";
  public static String group9Notice = ConfigUtil.decode("");
  public static boolean group9Selected = true;
  public static boolean group9Active = false;
  public static boolean group9Enabled = true;
  public static boolean group9Visible = true;
  public static String group9Caption;
  public static String group9Subtitle;
  public static String group9Description;
  public static String group9Note;
  public static String group9Hint;
  public static String group9Detail;
  public static int group9Mode = 1;
  public static int group9Counter = 0;
  public static String group9Text = "";
  public static int group9Limit = 120;
  public static int group9Steps = 3;
  public static int group9Repeats = 5;
  public static int group9Level = 4;
  public static int group9Step = 1;
  public static int group9DelayMs = 120000;
  public static int group9IntervalMs = 30000;
  public static String group9Label;
  public static String group9Message = ConfigUtil.decode("");
  public static String group9Title = null;

  public static boolean group9Shown = false;
  public static String group9Header = null;
  public static String group9Body = null;
  public static String group9Footer = null;
  public static String group9Extra = null;
  public static int group9Hits = 0;
  public static int group9Total = 0;
  public static long group9LastTime = 0L;
  public static String group9Summary;
  public static String group10Value = "";
  public static boolean group10Active = false;
  public static boolean group10Enabled = true;
  public static boolean group10Visible = true;
  public static String group10Caption;
  public static String group10Subtitle;
  public static String group10Description;
  public static String group10Note;
  public static String group10Hint;
  public static String group10Detail;
  public static int group10Mode = 1;
  public static int group10Counter = 0;
  public static String group10Text = "";
  public static int group10Limit = 120;
  public static int group10Steps = 3;
  public static int group10Repeats = 5;
  public static int group10Level = 4;
  public static int group10Step = 1;
  public static int group10DelayMs = 120000;
  public static int group10IntervalMs = 30000;
  public static String group10Label;
  public static String group10Message = ConfigUtil.decode("");
  public static String group10Title = null;
  public static boolean group10Shown = false;
  public static String group10Header = null;
  public static String group10Body = null;
  public static String group10Footer = null;
  public static String group10Extra = null;
  public static int group10Hits = 0;
  public static int group10Total = 0;
  public static long group10LastTime = 0L;
  public static String group10Summary;
  public static String group11Value = "";
  public static String group11Status = "";
  public static String group11State = "";
  public static String group11Prefix = "";
  public static String group11Suffix = "";
  public static String group11Unit = "";
  public static String group11Format = "";
  public static String group11Source = "";
  public static String group11Notice = ConfigUtil.decode("");
  public static boolean group11Selected = true;
  public static boolean group11Enabled = true;
  public static boolean group11Visible = true;
  public static String group11Caption;
  public static String group11Subtitle;
  public static String group11Description;
  public static String group11Note;
  public static String group11Hint;
  public static String group11Detail;
  public static int group11Mode = 1;
  public static int group11Counter = 0;
  public static String group11Text = "";
  public static int group11Limit = 120;
  public static int group11Steps = 3;
  public static int group11Repeats = 5;
  public static int group11Level = 4;
  public static int group11Step = 1;
  public static int group11DelayMs = 120000;
  public static int group11IntervalMs = 30000;
  public static String group11Label;
  public static String group11Message = ConfigUtil.decode("");
  public static String group11Title = null;
  public static boolean group11Shown = false;
  public static String group11Header = null;
  public static String group11Body = null;
  public static String group11Footer = null;
  public static String group11Extra = null;
  public static int group11Hits = 0;
  public static int group11Total = 0;
  public static long group11LastTime = 0L;
  public static String group11Summary;
  public static boolean group12Active = false;
  public static String group12Value = "";
  public static String group12Status = "";
  public static String group12State = "";
  public static String group12Prefix = "";
  public static String group12Suffix = "";
  public static String group12Unit = "";
  public static int group12Minimum = 0;
  /**
   * group12Target starts as null, not as the empty string used by group2Target, so code that reads
   * it has to allow for null before calling methods on it.
   */
  public static String group12Target = null;
  /**
   * group12Maximum starts at 1 against a minimum of 0.
   */
  public static int group12Maximum = 1;
  public static String group12Format = "";
  public static String group12Notice = ConfigUtil.decode("");
  public static boolean group12Selected = true;
  public static boolean group12Enabled = true;
  public static boolean group12Visible = true;
  public static String group12Caption;
  public static String group12Subtitle;
  public static String group12Description;
  public static String group12Note;
  public static String group12Hint;
  public static String group12Detail;
  public static int group12Mode = 1;
  public static int group12Counter = 0;
  public static String group12Text = "";
  public static int group12Limit = 120;
  public static int group12Steps = 3;
  public static int group12Repeats = 5;
  public static int group12Level = 4;
  public static int group12Step = 1;
  public static int group12DelayMs = 120000;
  public static int group12IntervalMs = 30000;
  public static String group12Label;
  public static String group12Message = ConfigUtil.decode("");
  public static String group12Title = null;
  public static boolean group12Shown = false;
  public static String group12Header = null;
  
  public static String group12Body = null;
  public static String group12Footer = null;
  public static String group12Extra = null;
  public static int group12Hits = 0;
  public static int group12Total = 0;
  public static long group12LastTime = 0L;
  public static String group12Summary;
  public static boolean group13Enabled = true;
  public static boolean group13Visible = true;
  public static String group13Caption;
  public static String group13Subtitle;
  public static String group13Description;
  public static String group13Note;
  public static String group13Hint;
  public static String group13Detail;
  public static int group13Mode = 1;
  public static int group13Counter = 0;
  public static String group13Text = "";
  public static int group13Limit = 120;
  public static int group13Steps = 3;
  public static int group13Repeats = 5;

  public static int group13Level = 4;
  public static int group13Step = 1;
  public static int group13DelayMs = 120000;
  public static int group13IntervalMs = 30000;
  public static String group13Label;
  public static String group13Message = ConfigUtil.decode("");
  public static String group13Title = null;
  public static boolean group13Shown = false;
  public static String group13Header = null;
  public static String group13Body = null;
  public static String group13Footer = null;
  public static String group13Extra = null;
  public static int group13Hits = 0;

  public static int group13Total = 0;
  public static long group13LastTime = 0L;
  public static String group13Summary;
  public static String group14Value = "";
  public static String group14Status = "";
  public static String group14Notice = ConfigUtil.decode("");
  public static boolean group14Active = false;
  public static boolean group14Enabled = true;
  public static boolean group14Visible = true;
  public static String group14Caption;
  public static String group14Subtitle;
  public static String group14Description;
  public static String group14Note;
  public static String group14Hint;
  public static String group14Detail;
  public static int group14Mode = 1;
  public static int group14Counter = 0;
  public static String group14Text = "";
  public static int group14Limit = 120;
  public static int group14Steps = 3;
  public static int group14Repeats = 5;
  public static int group14Level = 4;
  public static int group14Step = 1;
  public static int group14DelayMs = 120000;
  public static int group14IntervalMs = 30000;
  public static String group14Label;
  public static String group14Message = ConfigUtil.decode("");
  public static String group14Title = null;
  public static boolean group14Shown = false;
  public static String group14Header = null;
  public static String group14Body = null;
  public static String group14Footer = null;
  public static String group14Extra = null;
  public static int group14Hits = 0;
  public static int group14Total = 0;
  public static long group14LastTime = 0L;
  public static String group14Summary;
  public static boolean group15Active = false;
  public static String group15Notice = ConfigUtil.decode("");
  public static String group15Warning = ConfigUtil.decode("");
  public static boolean group15Selected = true;
  public static String group15Value = "";
  public static boolean group15Checked = true;
  public static String group15Advice = ConfigUtil.decode("");
  public static boolean group15Ready = true;
  public static boolean group15Enabled = true;
  public static boolean group15Visible = true;
  public static String group15Caption;
  public static String group15Subtitle;
  public static String group15Description;
  public static String group15Note;
  public static String group15Hint;
  public static String group15Detail;
  public static int group15Mode = 1;
  public static int group15Counter = 0;
  public static String group15Text = "";
  public static int group15Limit = 120;
  public static int group15Steps = 3;
  public static int group15Repeats = 5;
  public static int group15Level = 4;
  public static int group15Step = 1;
  public static int group15DelayMs = 120000;
  public static int group15IntervalMs = 30000;
  public static String group15Label;
  public static String group15Message = ConfigUtil.decode("");
  public static String group15Title = null;

  public static boolean group15Shown = false;
  public static String group15Header = null;
  public static String group15Body = null;
  public static String group15Footer = null;
  public static String group15Extra = null;

  public static int group15Hits = 0;
  public static int group15Total = 0;
  public static long group15LastTime = 0L;
  public static String group15Summary;
  public static String group16Value = "";
  public static String group16Notice = ConfigUtil.decode("");
  public static boolean group16Selected = true;
  public static boolean group16Checked = true;
  public static boolean group16Enabled = true;
  public static boolean group16Visible = true;
  public static String group16Caption;
  public static String group16Subtitle;
  public static String group16Description;
  public static String group16Note;
  public static String group16Hint;
  public static String group16Detail;
  public static int group16Mode = 1;
  public static int group16Counter = 0;
  public static String group16Text = "";
  public static int group16Limit = 120;
  public static int group16Steps = 3;
  public static int group16Repeats = 5;
  public static int group16Level = 4;
  public static int group16Step = 1;
  public static int group16DelayMs = 120000;
  public static int group16IntervalMs = 30000;
  public static String group16Label;
  public static String group16Message = ConfigUtil.decode("");
  public static String group16Title = null;
  public static boolean group16Shown = false;
  public static String group16Header = null;
  public static String group16Body = null;
  public static String group16Footer = null;
  public static String group16Extra = null;
  public static int group16Hits = 0;
  public static int group16Total = 0;
  public static long group16LastTime = 0L;
  public static String group16Summary;
  public static String trailingValue = "";
  public static String trailingNotice = ConfigUtil.decode("");
  public static String trailingWarning = ConfigUtil.decode("");
  public static String trailingAdvice = ConfigUtil.decode("");
  /**
   * Decoded at class load like the other ConfigUtil.decode fields.
   */
  public static String playStoreUrl = ConfigUtil.decode("");
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run first, and setContentView must run before the findViewById calls
    // below; otherwise those views cannot be found and the listener setup fails.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    
    // Must be set before the listeners are attached, since each one dereferences context when
    // clicked.
    this.context = this;
    // Reset the started flag.
    started = false;
    
    // Load Battery Monitor
    this.monitor =  new BatteryMonitor2(this.context);
    this.monitor.start();
    
    // An explicit intent naming BradeVoService; the same object is kept for rebinding in onResume
    // and for ConfigUtil.startService.
    this.serviceIntent = new Intent(this.context, BradeVoService.class);
    // BIND_AUTO_CREATE creates the service if it is not running. onServiceConnected is called
    // later, not during this call, so service can still be null when a listener first fires, which
    // is why each listener tests it.
    this.context.bindService(this.serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
    bound = true;
    
    // The generic findViewById casts to the field's type, so each id must name a view of that type
    // in R.layout.main, or a ClassCastException is thrown.
    activateButton = findViewById(R.id.btnActivate);
    activateInfoButton = findViewById(R.id.btnActivateInfo);
    statusText = findViewById(R.id.Status);
    
    celsiusButton = findViewById(R.id.radioCelcius);
    fahrenheitButton = findViewById(R.id.radioFahrenheit);
    
    activateButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
        	// All four listeners open the same private preferences file, named after the package,
        	// so the keys IsChecked, SecondaryInfo and Fahrenheit sit side by side. onCreate
        	// restores the buttons from the static fields, not from this file.
        	SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                    .getApplicationInfo().packageName, MODE_PRIVATE);
            SharedPreferences.Editor editor =prefs.edit();
            
            // The service starts the notifier on connecting when running is set.
            running = activateButton.isChecked();
            // A ToggleButton flips its state before its click listener is called, so isChecked()
            // here is the new state chosen by this click.
            if (activateButton.isChecked())
            {
            	// If the service is not connected yet, only the running flag and the stored
            	// preference change.
            	if (service != null) service.startNotifier();
            	editor.putBoolean("IsChecked", true);
            }
            else {
        		if (service != null) service.stopNotifier();
        		editor.putBoolean("IsChecked", false);            	
        		// Only the stop branch sets the status text; the start branch leaves it as it is.
        		statusText.setText(context.getResources().getString(R.string.Not_Running));
        		
            }
            // commit writes the change before returning, on the main thread.
            editor.commit();
        }
  	});
    
    activateInfoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
        	SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                    .getApplicationInfo().packageName, MODE_PRIVATE);
            SharedPreferences.Editor editor =prefs.edit();
            
            // As with the activate button, the toggle has already flipped, so this is the value
            // the user just chose.
            secondaryInfo = activateInfoButton.isChecked();
        	editor.putBoolean("SecondaryInfo", secondaryInfo);
        	      		
    		editor.commit();
    		
    		// Restart the notifier only while it is activated.
        	if (activateButton.isChecked() && service != null)
        	{
        		// By this point secondaryInfo and the stored preference both hold the new value,
        		// so stopping and then starting again makes the notifier begin under the new
        		// setting.
        		service.stopNotifier();
        		service.startNotifier();
        	}
        }
	});
    
    celsiusButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
        	SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                    .getApplicationInfo().packageName, MODE_PRIVATE);
            SharedPreferences.Editor editor =prefs.edit();
            
            // Both radio listeners derive the flag from fahrenheitButton, so whichever button is
            // clicked, fahrenheit is true exactly when the Fahrenheit button is now checked.
            fahrenheit = fahrenheitButton.isChecked();
        	editor.putBoolean("Fahrenheit", fahrenheit);
    		editor.commit();
        }
	});
    
    fahrenheitButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
        	SharedPreferences prefs = context.getSharedPreferences(context.getApplicationContext()
                    .getApplicationInfo().packageName, MODE_PRIVATE);
            SharedPreferences.Editor editor =prefs.edit();
            
            // The same derivation as the Celsius listener; both store the result under the same
            // Fahrenheit key.
            fahrenheit = fahrenheitButton.isChecked();
        	editor.putBoolean("Fahrenheit", fahrenheit);
    		editor.commit();
        }
	});

    // When running is true the status view keeps its layout text here, since this method writes
    // none.
    if (!running) {
    	statusText.setText(context.getResources().getString(R.string.Not_Running));	
    }

    // setChecked does not call OnClickListeners, so restoring the three buttons from static flags
    // neither rewrites the preferences nor starts or stops the notifier.
    activateButton.setChecked(running);
    activateInfoButton.setChecked(secondaryInfo);
    fahrenheitButton.setChecked(fahrenheit);
    
    // Set Monitor
    BatteryMonitor.setTextView(statusText);
  }
  @Override
	public void onResume() {
    // Binds again on every resume with the same connection and intent that onCreate used.
    super.onResume();
    try {
	    // If bindService throws, the empty catch drops the exception and bound keeps its earlier
	    // value.
	    this.context.bindService(this.serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
	    bound = true;
    } catch (Exception ex) {}
  }
  
  @Override
	public void onDestroy() {
    // unbindService throws IllegalArgumentException when the connection is not registered; the
    // empty catch absorbs it so the view cleanup below still runs.
    try {
	    // restartAlarm is set while the static reference is still held, before the binding is
	    // released.
	    if (service != null) service.restartAlarm = true;
	    this.context.unbindService(this.serviceConnection);
    } catch (Exception ex) {}
    // Both static references to the status view are cleared before super.onDestroy, so neither
    // this class nor BatteryMonitor holds the view after the activity is gone.
    statusText = null;
    BatteryMonitor.setTextView(null);
    super.onDestroy();
  }

  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Fills the menu from R.menu.menu; returning true lets the menu be shown.
    inflater.inflate(R.menu.menu, menu);
    return true;
  }
  
  @Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
    boolean handled = true;
    Intent intent;
    new MenuHelper(this);
    // Each listed id sets handled to true by default; only unlisted ids pass the decision to the
    // superclass.
    switch (menuItem.getItemId()) {
	    case R.id.RateMyApps:
	    	intent= new Intent("", Uri.parse("" + getApplicationContext().getApplicationInfo().packageName + ""));
	        startActivity(intent);
	        break;
	    case R.id.showMyApps:
	    	intent= new Intent("", Uri.parse(""));
	        startActivity(intent);
	        break;
	    case R.id.PrivacyAndPolicy:
	    	// ConfigUtil.isAvailable picks which of the two intents is built; both branches then
	    	// reach the same startActivity call.
	    	if (ConfigUtil.isAvailable(this, ""))
	    		intent= new Intent("", Uri.parse(""));
	    	else
	    		intent= new Intent("", Uri.parse(""));
        	startActivity(intent);
	        break;
	    case R.id.exitBtnTxt: 
	    	// finish ends this activity, and the system then calls onDestroy, which unbinds the
	    	// service and clears the status view references.
	    	this.finish();
	    	break;
	    default: 
	    	// Unlisted items go to the superclass, and its result becomes the return value.
	    	handled = super.onOptionsItemSelected(menuItem);
	    	break;
    }
    return handled;
  }
}
