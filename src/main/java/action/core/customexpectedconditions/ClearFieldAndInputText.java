/*
 * Runs as a wait condition: it finds the element, clears it, finds it again and types the text. It
 * returns true the first time both steps succeed without throwing.
 */
package action.core.customexpectedconditions;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedCondition;

public class ClearFieldAndInputText implements ExpectedCondition<Boolean> {
  private WebDriver driver;
  private By elementBy;
  private CharSequence textToEnter;

  public ClearFieldAndInputText(WebDriver driver, By elementBy, CharSequence textToEnter) {
    this.driver = driver;
    this.elementBy = elementBy;
    this.textToEnter = textToEnter;
  }

  @Override
  public Boolean apply(WebDriver driver) {
    // The element is looked up separately for clear and for sendKeys, so the second step works on
    // a fresh lookup.
    driver.findElement(elementBy).clear();
    driver.findElement(elementBy).sendKeys(textToEnter.toString());
    return true;
  }

}
