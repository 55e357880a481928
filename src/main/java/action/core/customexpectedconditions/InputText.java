package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

/**
 * Wait condition that types text into a field without clearing it first. A failed lookup or an
 * ignored error lets the wait try again; success returns true.
 */
public class InputText implements ExpectedCondition<Boolean> {
  private WebDriver driver;
  private By elementBy;
  private CharSequence textToEnter;

  public InputText(WebDriver driver, By elementBy, CharSequence textToEnter) {
    this.driver = driver;
    this.elementBy = elementBy;
    this.textToEnter = textToEnter;
  }

  @Override
  public Boolean apply(WebDriver driver) {
    driver.findElement(elementBy).sendKeys(textToEnter);
    return true;
  }

}
