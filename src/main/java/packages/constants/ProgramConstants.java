/*
 * Holds shared constants as interface fields: button identifiers, user messages, field length
 * limits, status-bar labels and yes/no answer codes, so any class can read them without an
 * instance.
 */
package packages.constants;

public interface ProgramConstants
{
  public static final String APPLY_BUTTON           = "APPLY";
  public static final String DELETE_EDIT_BUTTONS    = "DELETE_EDIT";

  public static final String STD_DATE_PICKER_MSG    = "Right click to show date picker";
  public static final String DATE_ERROR_MSG         = "Invalid date entered. Please enter in the format dd/mm/yy";

  public final static int CODE_LEN                   = 9;
  public final static int DESC_LEN                   = 20;
  public final static int LONG_DESC_LEN              = 30;
  /**
   * Eight matches the dd/mm/yy format named in DATE_ERROR_MSG, e.g. "31/12/24" is eight
   * characters.
   */
  public final static int DATE_LEN                   = 8;

  // status messages
   public static final String STATUS_DELETING_LABEL     = "Deleting ";
   /**
    * Each label ends with a space so text appended to it stays separated, e.g. "Saving " plus a
    * name.
    */
   public static final String STATUS_DOWNLOADING_LABEL  = "Downloading ";
   public static final String STATUS_OPENING_LABEL      = "Editing ";
   public static final String STATUS_INITIALISING_LABEL = "Inserting ";
   public static final String STATUS_SAVING_LABEL       = "Saving ";
   public static final String STATUS_COPYING_LABEL      = "Copying ";
   public static final String STATUS_SORTING_LABEL      = "Sorting ";
   public static final String STATUS_READY_LABEL        = "Ready ";


   /**
    * Yes and no have distinct values, 1 and 2, so an answer can be told apart by comparing against
    * either.
    */
   public static final int MSG_BOX_YES_ANSWER = 1;

   public static final int MSG_BOX_NO_ANSWER  = 2;


  }
