package com.baidu.tieba.togetherhi.data.exception;

/**
 * Checked exception for the data layer. Callers must catch or declare it; it can carry a message,
 * a cause, or neither.
 */
public class DataException extends Exception {

  /**
   * Construct a {@link DataException} with the selected detail message.
   *
   * @param message the detail message for this exception.
   */
  public DataException(String message) {
    super(message);
  }

  /**
   * Construct a {@link DataException} with the selected cause.
   *
   * @param cause the cause.
   */
  public DataException(Throwable cause) {
    super(cause);
  }

  /**
   * Construct a {@link DataException}.
   */
  public DataException() {super();}

}
