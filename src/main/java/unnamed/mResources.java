/*
 * Keeps the user-interface text for two languages in public static fields and, separately, lets
 * each instance carry a slot position, a byte slot index and a selection index. initStrings reads
 * languageIndex and, for 0 or 1, points the text fields it names at Vietnamese or English strings
 * and freshly built arrays. Any other value changes nothing, so the fields still hold null if no
 * load has happened yet. Callers must set languageIndex and call initStrings before reading any
 * label, and must call it again after changing languageIndex. Templates that contain a '#' are
 * filled by formatWithArgument, which passes them to StringUtil.format.
 */
package unnamed;

import unnamed.StringUtil;

/**
 * Combines two kinds of state that never touch each other: per-instance slot data set through the
 * constructors, and static text shared by every caller of the class. Creating instances does not
 * load or change any text, and reloading the text does not alter any existing instance.
 */
public final class mResources {
  /**
   * First coordinate given to either position constructor. The no-argument constructor leaves it
   * at 0, as it does slotY.
   */
  public int slotX;
  /**
   * Second coordinate from the position constructors, stored exactly as passed with no range
   * check.
   */
  public int slotY;
  /**
   * Of the constructors, only the three-argument one sets it, narrowing its int argument to a
   * byte. Values outside -128 to 127 wrap around, so 130 is stored as -126. The other two
   * constructors leave it at 0.
   */
  public byte slotIndex;
  /**
   * Starts at -1 while every other instance field starts at 0, and no constructor changes it.
   * Because -1 is never a valid array position, it cannot be mistaken for the first element at
   * index 0. As a short it can hold -32768 to 32767.
   */
  public short selectedIndex = -1;
  /**
   * Selects the branch of initStrings: 0 loads Vietnamese, 1 loads English, and any other value
   * makes initStrings return without assigning anything. As a static int it starts at 0, so a
   * first initStrings call made without setting it loads Vietnamese. Changing it alone changes no
   * text; initStrings must run afterwards.
   */
  public static int languageIndex;
  /**
   * The static text fields below start as null and get their text when initStrings runs with
   * languageIndex 0 or 1. A reload points a field at a new string or array instead of editing the
   * old one, so a caller that copied a reference earlier keeps the earlier language's text until
   * it reads the field again.
   */
  public static String gemMaxLevelMsg;
  public static String gemRoastFailMsg;
  public static String registerPromptMsg;
  public static String hiddenQuestTitle;
  /**
   * The quest hints each begin with "- " so they can be listed one per line under
   * hiddenQuestTitle. The counts they state (1, 10, 1000, 3) are fixed text only; no variable
   * feeds them, so changing a real target means editing the string in both branches.
   */
  public static String questAggressiveHint;
  public static String questCaveHint;
  public static String questBeastHint;
  public static String questUpgradeHint;
  public static String questDailyHint;
  public static String questBattlefieldHint;
  public static String questSevenBeastsHint;
  public static String questLuckyCardHint;
  public static String gemBadOptionHint;
  public static String gemExtractHint;
  public static String winRateLabel;
  public static String yourCoinLabel;
  public static String playersLabel;
  public static String luckyDrawTitle;
  public static String joinButton;
  public static String rankLabel;
  public static String challengeTitle;
  public static String infoTitle;
  public static String termTitle;
  /**
   * Fourteen independent tips in both languages, each a complete sentence. Both branches build
   * arrays of the same size, so a tip index from 0 to 13 stays valid across a language switch,
   * although the array object itself is replaced on each load.
   */
  public static String[] helpTips;
  public static String LinhSuSu;
  public static String waitLabel;
  public static String menuLabel;
  public static String needLabel;
  public static String moveToLabel;
  public static String languageLabel;
  public static String clearCacheLabel;
  /**
   * Entry order matches languageIndex: entry 0 names Vietnamese, which branch 0 of initStrings
   * loads, and entry 1 names English, which branch 1 loads. Both branches assign the same two
   * names, so this list reads the same whichever language is active.
   */
  public static String[] languageNames;
  public static String exitGameConfirm;
  public static String closeButton;
  public static String hideButton;
  public static String autoButton;
  public static String standButton;
  public static String byLabel;
  public static String lockButton;
  public static String unlockButton;
  public static String serialNumberLabel;
  public static String cardCodeLabel;
  public static String onLabel;
  public static String offLabel;
  public static String openLinkButton;
  public static String chargeButton;
  public static String activateButton;
  public static String configButton;
  public static String deleteButton;
  public static String viewButton;
  public static String continueButton;
  public static String treasureCodeLabel;
  public static String scratchCardLabel;
  public static String nextButton;
  public static String useButton;
  public static String sortButton;
  public static String throwAwayButton;
  public static String splitButton;
  public static String equipmentSplitMsg;
  public static String yesButton;
  public static String leaveButton;
  public static String exitLabel;
  public static String withdrawCoinsButton;
  public static String storeCoinsButton;
  public static String transferCoinsButton;
  public static String storeButton;
  public static String sellButton;
  public static String sellMoreButton;
  public static String sellAllButton;
  public static String priceLabel;
  public static String buyButton;
  public static String buyMoreButton;
  public static String noButton;
  public static String exitButton;
  public static String chatButton;
  public static String okButton;
  public static String accountLabel;
  public static String passwordLabel;
  public static String reinputLabel;
  public static String accountShortLabel;
  public static String passwordShortLabel;
  public static String reLabel;
  public static String restartGameMsg;
  public static String reenterPasswordMsg;
  public static String rememberButton;
  public static String uncheckButton;
  public static String registerButton;
  public static String forgotPasswordButton;
  public static String highGraphicLabel;
  public static String lowGraphicLabel;
  /**
   * Validation messages for the account and password inputs. The rules they describe, such as the
   * minimum account-name length, exist here only as text, so a change to the real check needs the
   * wording updated in both language branches.
   */
  public static String emptyAccountMsg;
  public static String invalidAccountCharsMsg;
  public static String emptyPasswordMsg;
  public static String emptyPassword2Msg;
  public static String accountLengthMsg;
  public static String wrongPasswordMsg;
  /**
   * Two lines of one sentence in each language: the first stops without punctuation and the second
   * starts in lowercase, so they read as a single statement when shown one after the other.
   */
  public static String[] registerRuleArray;
  public static String operatorQuestion;
  public static String phoneRegisterQuestion;
  public static String privateMessageLabel;
  /**
   * Three channel descriptions: index 0 names clan and group together, index 1 clan only, index 2
   * group only, in the same order in both languages.
   */
  public static String[] messageChannelArray;
  public static String escortLabel;
  public static String plusButton;
  public static String plusMoreButton;
  public static String potentialPointLabel;
  public static String skillPointLabel;
  public static String acceptButton;
  public static String cancelButton;
  public static String listLabel;
  public static String timeLabel;
  public static String achievementLabel;
  public static String maxLabel;
  public static String accumulateLabel;
  public static String connectingMsg;
  public static String registeringMsg;
  public static String loggingMsg;
  public static String notFinishedLabel;
  public static String timeToFinishLabel;
  public static String teamworkLabel;
  public static String selectButton;
  public static String deselectButton;
  public static String selectItemMsg;
  public static String assignButton;
  public static String resultLabel;
  public static String reviewButton;
  public static String levelLabel;
  public static String levelLowerLabel;
  public static String exitQuestion;
  public static String renameMsg;
  public static String serverBusyMsg;
  public static String createButton;
  public static String nameLabel;
  public static String friendNameLabel;
  public static String friendLinkSuccessMsg;
  public static String loadingMsg;
  public static String closeLabel;
  public static String getRewardButton;
  public static String luckyGiftLabel;
  public static String inventoryExpandedMsg;
  public static String escortDistanceFailMsg;
  public static String escortWoundedFailMsg;
  public static String foreverLabel;
  public static String notUpgradedLabel;
  public static String cannotUpgradeMsg;
  public static String useSpecialItemsMsg;
  public static String trainButton;
  public static String trainSuccessMsg;
  /**
   * Three notes shown together. In both languages the first two lines are halves of one sentence
   * split across lines, and the third is a separate sentence.
   */
  public static String[] transferNotesArray;
  public static String failureRewardLabel;
  public static String messageSentMsg;
  public static String messageFailMsg;
  public static String sendingCoinsLabel;
  public static String startButton;
  public static String chooseStonesMsg;
  public static String chooseSplitEquipMsg;
  public static String chooseExchangeMsg;
  public static String moveToLuggageMsg;
  public static String changeButton;
  public static String cellLabel;
  public static String cellsLabel;
  /**
   * Three labels, indices 0 to 2 naming keys Q, W and E; skillKey789Array below does the same for
   * keys 7, 8 and 9. A key's position is the same in both arrays, so index 1 means W in one and 8
   * in the other.
   */
  public static String[] skillKeyQweArray;
  public static String[] skillKey789Array;
  /**
   * Two rows of four style names, read as hairStyleArray[row][style] with row 0 or 1 and style 0
   * to 3. Both languages keep this shape, so an index pair stays valid after a language switch.
   */
  public static String[][] hairStyleArray;
  /**
   * Six tab titles, in the same order in both languages: inventory at index 0 through mounts at
   * index 5.
   */
  public static String[] mainTabArray;
  /**
   * Each array whose name ends in Category pairs a section title at index 0 with the inventory
   * word at index 1. All of them except treasureCategory have exactly those two entries, so
   * reading index 1 is valid on every other one.
   */
  public static String[] costumeCategory;
  public static String[] capCategory;
  public static String[] clothCategory;
  public static String[] glovesCategory;
  public static String[] pantsCategory;
  public static String[] shoesCategory;
  public static String[] necklaceCategory;
  public static String[] ringCategory;
  public static String[] gemsCategory;
  public static String[] charmsCategory;
  public static String[] weaponsCategory;
  public static String[] medicineCategory;
  /**
   * Holds the same two strings as medicineCategory in both languages but is a separate array, so
   * changing an element of one does not change the other; food2Category repeats foodCategory the
   * same way.
   */
  public static String[] medicine2Category;
  public static String[] foodCategory;
  public static String[] food2Category;
  public static String[] upgradeCategory;
  public static String[] standCategory;
  public static String[] transferCategory;
  public static String[] trainingStoneCategory;
  public static String[] inventoryCategory;
  /**
   * Four shop tabs: general shop, book store, fashion store and clan store, in that order in both
   * languages.
   */
  public static String[] shopTabArray;
  public static String[] treasureCategory;
  public static String[] splitStoneCategory;
  public static String[] tradeCategory;
  public static String[] upgradeEssenceCategory;
  public static String[] addAttributesCategory;
  public static String[] enhanceCategory;
  public static String[] socketingCategory;
  public static String[] levelingGemCategory;
  public static String[] completedQuestCategory;
  public static String[] gemRoastingCategory;
  public static String[] extractGemCategory;
  /**
   * Three help lines; the last states an accepted stone count of 2 to 24, and twoStonesMsg and
   * chooseStonesMsg repeat the lower bound of 2. These numbers live only in the text, so changing
   * the real limits does not update them.
   */
  public static String[] stoneHelpArray;
  /**
   * Four entries: indices 0 to 2 are dash-prefixed hints, while index 3 has no dash and reports
   * that the equipment has reached its maximum level.
   */
  public static String[] upgradeHelpArray;
  public static String[] gemHelpArray;
  public static String lockTransferLabel;
  public static String trainStoneToLevelLabel;
  /**
   * This label and the two after it each hold one '#' where an amount goes. For example,
   * formatWithArgument(needCoinLabel, "500") after an English load hands "- Need: # coins", the
   * marker "#" and "500" to StringUtil.format.
   */
  public static String needKinLabel;
  public static String needGoldBarLabel;
  public static String needCoinLabel;
  public static String successPercentLabel;
  /**
   * Opens a parenthesis and ends in a space but has no closing bracket, so text built from it must
   * add the rest: "(success " + 30 + "%)" gives "(success 30%)" in English.
   */
  public static String successPrefixLabel;
  public static String addLabel;
  public static String experienceLabel;
  public static String lockedLabel;
  public static String killedLabel;
  public static String arrestBeastLabel;
  public static String killEliteLabel;
  public static String killChiefLabel;
  public static String protectChildLabel;
  public static String noLockLabel;
  public static String expiresLabel;
  /**
   * Price templates with one '#' each for the amount, differing in the currency word: kin, coins,
   * clan coins, kin again, and gold bars. In Vietnamese priceKinLabel is worded as a selling price
   * and priceKinOnlyLabel as a buying price, while English gives both the same text.
   */
  public static String priceKinLabel;
  public static String priceCoinLabel;
  public static String priceClanCoinLabel;
  public static String priceKinOnlyLabel;
  public static String priceGoldBarLabel;
  public static String goldBarLabel;
  public static String doNotHaveLabel;
  /**
   * Both level labels contain '#' for the level number, so nextLevelLabel with "4" reads "Next
   * level: level 4" in English once the marker is replaced.
   */
  public static String nextLevelLabel;
  public static String currentLevelLabel;
  public static String maxLevelLabel;
  public static String reachedMaxLevelMsg;
  public static String requireLevelLabel;
  public static String classLabel;
  /**
   * Two quest types: index 0 the main line, index 1 the side line, in both languages.
   */
  public static String[] questTypeArray;
  public static String questLabel;
  public static String obtainQuestLabel;
  public static String whiteSideLabel;
  public static String blackSideLabel;
  public static String neutralLabel;
  public static String teamLabel;
  public static String findTeamButton;
  public static String aggressivePointsMsg;
  /**
   * Two list tabs: index 0 friends, index 1 hostile players.
   */
  public static String[] friendsArray;
  public static String noFriendsMsg;
  public static String waitingConfirmMsg;
  public static String addedYouMsg;
  public static String youAddedMsg;
  public static String toListMsg;
  public static String youAndMsg;
  /**
   * Menu entry names. The Vietnamese list has 20 entries and the English list 19, so index 19
   * exists only after a Vietnamese load; a loop over menuItemsArray.length stays within range
   * whichever language is loaded.
   */
  public static String[] menuItemsArray;
  /**
   * Five entries: index 0 marks passive support and indices 1 to 4 all hold the same active-use
   * text, so any index from 1 to 4 yields the same label.
   */
  public static String[] supportArray;
  /**
   * Twenty labels that end in a colon, mostly followed by a space, so a value can be appended.
   * Index 4 is an empty string in both languages, so nothing is shown for that position.
   */
  public static String[] characterStatLabels;
  public static String timesSuffix;
  /**
   * Five rank names in both languages, at indices 0 to 4.
   */
  public static String[] ranksArray;
  /**
   * Twenty labels in both languages. Indices 1 to 10 name equipment slots in a different order
   * from equipmentNamesArray (weapon comes first here, cap first there), so an equipment-slot
   * index cannot be reused to pick from this array.
   */
  public static String[] fameLabels;
  public static String[] characterInfoLabels;
  /**
   * Index 0 is female and index 1 male; genderOptionArray uses the same order with a gender
   * prefix, so one value indexes both arrays.
   */
  public static String[] genderArray;
  /**
   * Four stat names; statHintArray and statHintArray2 describe the same stats at the same
   * positions.
   */
  public static String[] statNamesArray;
  public static String notKilledMsg;
  /**
   * wonMsg, lostMsg and fightOverMsg each hold one '#' for the other party, filled through
   * formatWithArgument; for example wonMsg with "Ken" reads "You won Ken." in English once the
   * marker is replaced.
   */
  public static String wonMsg;
  public static String lostMsg;
  public static String fightOverMsg;
  /**
   * Four entries with index 0 empty, so a lookup at 0 produces no text while indices 1 to 3 name
   * the special monster kinds.
   */
  public static String[] monsterTypeArray;
  /**
   * Begins with a space in both languages so it can follow a name directly, as in name +
   * tryToKillMsg.
   */
  public static String tryToKillMsg;
  public static String potentialPointMsg;
  public static String skillPointMsg;
  public static String notEnoughMpMsg;
  public static String onlyUnlockedMsg;
  public static String onlyUnlockedNotExpiredMsg;
  public static String onlyStonesTrainMsg;
  public static String stoneUpgradeMsg;
  public static String equipConvertMsg;
  public static String cannotUpgradeEquipMsg;
  public static String maxUpgradeMsg;
  public static String splitUpgradedMsg;
  public static String tradeFullMsg;
  public static String amountFullMsg;
  public static String notEnoughPointsMsg;
  public static String inputPointsMsg;
  public static String cardInfoMsg;
  public static String cardValueMsg;
  public static String serialNeededMsg;
  public static String topupTimesMsg;
  public static String nameNeededMsg;
  public static String enterPointsLabel;
  public static String enterCoinsLabel;
  public static String enterQuantityLabel;
  public static String usernameLabel;
  public static String coinLabel;
  /**
   * Three currency words, the same currencies the price templates above name, apart from clan
   * coins.
   */
  public static String kinLabel;
  public static String goldBarUnitLabel;
  public static String putInInventoryLabel;
  public static String dismissConfirmMsg;
  public static String expulsionWarningMsg;
  public static String leaveClanWarningMsg;
  public static String useItemLockWarning;
  public static String sellWarningMsg;
  /**
   * Twenty-four rows of one or two word pieces each, and rows 0 to 9 follow equipmentNamesArray
   * order. Some rows have only one element and some have an empty second element, so code reading
   * index 1 must check the row length first and may still get an empty string.
   */
  public static String[][] itemKeywordsArray;
  /**
   * Four entries: index 0 means no school, indices 1 to 3 are Hirosaki, Ookaza and Haruna.
   * mapAreaArray lists the same schools as rows 0 to 2 in the order Hirosaki, Haruna, Ookaza, so
   * school index s does not map to row s - 1 for every school.
   */
  public static String[] schoolArray;
  /**
   * Seven entries: indices 1 to 3 are fire, water and wind, matching elementArray at the same
   * positions, and indices 0, 4, 5 and 6 are empty. An element value of 2 yields "Attribute:
   * Water" here and "Water" in elementArray.
   */
  public static String[] attributeArray;
  public static String youGotLabel;
  public static String noGoldBarAmountMsg;
  public static String sellUpgradedMsg;
  public static String notEnoughCoinsMoveMsg;
  public static String notEnoughCoinsStoreMsg;
  public static String notEnoughCoinsWithdrawMsg;
  public static String notEnoughGoldBarsSellMsg;
  /**
   * Four entries: index 0 success, 1 failure, 2 maximum reached, 3 a plain level label. In
   * Vietnamese the first two end with a space so a level number can follow, as in entry 0 + 5.
   */
  public static String[] upgradeResultArray;
  /**
   * Index 0 reports a successful socketing, index 1 a failed one.
   */
  public static String[] socketResultArray;
  /**
   * Singular time-unit words. secondsLabel further down holds different text from secondLabel in
   * each language, so the two are not interchangeable.
   */
  public static String monthLabel;
  public static String weekLabel;
  public static String dayLabel;
  public static String hourLabel;
  public static String secondLabel;
  public static String minuteLabel;
  public static String targetCountLabel;
  public static String rangeLabel;
  public static String mpCostLabel;
  public static String coolDownLabel;
  public static String twoStonesMsg;
  public static String genderMismatchMsg;
  public static String noOtherPlayersMsg;
  public static String levelTooLowMsg;
  public static String stoneMaxLevelMsg;
  public static String stoneBlockWarning;
  public static String notEnoughCoinsLevelStoneMsg;
  public static String notEnoughGoldUpgradeMsg;
  public static String notEnoughCoinsUpgradeMsg;
  public static String wastedStonesWarning;
  public static String upgradeLockWarning;
  public static String cannotSplitUnupgradedMsg;
  public static String luggageFullMsg;
  public static String confirmSplitMsg;
  public static String confirmConvertMsg;
  /**
   * The invitation texts from here to partyRequestMsg all begin in lowercase in Vietnamese, as
   * most do in English, so they read as the rest of a sentence after a name placed before them.
   * clanInviteMsg also holds '#' for the clan name.
   */
  public static String tradeInviteMsg;
  public static String clanInviteMsg;
  public static String joinClanQuestion;
  public static String fightInviteMsg;
  public static String battleArenaInviteMsg;
  public static String partyInviteMsg;
  public static String partyRequestMsg;
  public static String convertSuccessMsg;
  public static String[] genderOptionArray;
  public static String areaLabel;
  public static String populationLabel;
  public static String partyLabel;
  public static String noPartyMsg;
  public static String timesLabel;
  /**
   * Five clan tabs in the same order in both languages: info, members, warehouse, statistics,
   * guardian.
   */
  public static String[] clanTabArray;
  /**
   * Thirteen labels, each ending in a space so a value can be appended; in English, index 5
   * followed by 1200 gives "Budget: 1200".
   */
  public static String[] clanInfoLabels;
  /**
   * Seven log phrases: index 0 is a short connector about coins and a time, and indices 1 to 6
   * describe budget events.
   */
  public static String[] clanLogArray;
  public static String notInClanMsg;
  public static String sendToClanMemberLabel;
  /**
   * Five rows: rows 0, 1, 2 and 4 hold one name each, while row 3 holds eight village names
   * starting with a generic village entry. A second element exists only in row 3, so
   * mapAreaArray[r][1] needs r == 3.
   */
  public static String[][] mapAreaArray;
  /**
   * Ten equipment slot names. itemCategoryArray holds the same names one position later and
   * itemKeywordsArray rows 0 to 9 follow the same order, so slot i is itemCategoryArray[i + 1];
   * slot 4 (gloves) is category 5.
   */
  public static String[] equipmentNamesArray;
  /**
   * Two activation modes: index 0 hidden, index 1 by level.
   */
  public static String[] activeModeArray;
  /**
   * Index 0 is empty, so a zero element value shows nothing; indices 1 to 3 are fire, water and
   * wind.
   */
  public static String[] elementArray;
  /**
   * Three ranking tabs; the third entry is empty in Vietnamese but named in English, so whether it
   * shows a label depends on the loaded language.
   */
  public static String[] rankTabArray;
  public static String noSpecialSkillsMsg;
  public static String noSpecialWeaponsMsg;
  public static String itemLockedMsg;
  public static String itemsTypesLabel;
  public static String priceCoinDisplayLabel;
  public static String priceKinDisplayLabel;
  public static String hungryMsg;
  public static String levelTooLowItemMsg;
  public static String outOfMpMsg;
  public static String outOfHpMsg;
  /**
   * Thirteen actions on another player, in the same order in both languages, so an action index
   * keeps its meaning after a language switch.
   */
  public static String[] playerActionArray;
  public static String currentAreaPrefixLabel;
  /**
   * Four entries. Indices 0 to 2 are fragments with leading or trailing spaces that wrap two
   * values into one sentence, as in questStepsArray[0] + npc + questStepsArray[1] + place +
   * questStepsArray[2]; index 3 is a standalone sentence.
   */
  public static String[] questStepsArray;
  /**
   * Four revive choices; the last names its price of one gold bar inside the text, and no variable
   * controls that figure.
   */
  public static String[] reviveOptionsArray;
  public static String classQuestMsg;
  public static String createTeamButton;
  public static String leaveTeamButton;
  public static String teamLeaderLabel;
  public static String lockTeamButton;
  public static String unlockTeamButton;
  public static String askJoinPartyMsg;
  public static String refreshButton;
  public static String noTeamMsg;
  public static String emptyInfoMsg;
  public static String noPartyFoundMsg;
  /**
   * Four PK mode names, in the same order in both languages.
   */
  public static String[] pkModeArray;
  /**
   * Twelve entries in both languages; indices 9, 10 and 11 carry the same words as the titles of
   * upgradeEssenceCategory, enhanceCategory and addAttributesCategory.
   */
  public static String[] friendMenuArray;
  /**
   * Three dialog tabs: map, quest and clan.
   */
  public static String[] dialogTabArray;
  /**
   * Five roles, from clan leader at index 0 down to ordinary member at index 4.
   */
  public static String[] clanRoleArray;
  /**
   * Only four tags, one for each of clanRoleArray's first four roles. Role 4 (ordinary member) has
   * no tag, so clanRoleTagArray[4] is out of range and a role must be checked before reading a
   * tag.
   */
  public static String[] clanRoleTagArray;
  /**
   * Clan menu entries: nine in Vietnamese and eight in English, so positions after index 6 hold
   * different items in the two languages and the valid range depends on the loaded language.
   */
  public static String[] clanMenuItemsArray;
  public static String sortByWeekMsg;
  /**
   * Three actions on a clan member: expel, hand over, befriend.
   */
  public static String[] memberActionArray;
  public static String promotedMsg;
  public static String kickedMsg;
  public static String inviteTeamLabel;
  public static String addOptionLabel;
  public static String inappropriateWeaponMsg;
  public static String deleteFriendConfirmMsg;
  /**
   * A single line telling the player to join a school before raising stats.
   */
  public static String[] schoolUpgradeArray;
  /**
   * Four hints in statNamesArray order. statHintArray2 differs at index 0, which says strength
   * need not be raised, and at index 3, which adds attack to chakra.
   */
  public static String[] statHintArray;
  public static String[] statHintArray2;
  public static String closeTabMsg;
  /**
   * Each chat array holds a tab title at index 0 followed by description lines: public, party and
   * clan have one line and global has three, so the line count is always length - 1.
   */
  public static String[] publicChatArray;
  public static String[] partyChatArray;
  public static String[] globalChatArray;
  public static String[] clanChatArray;
  public static String blockGlobalChatLabel;
  public static String blockPrivateChatLabel;
  public static String appointButton;
  public static String dismissButton;
  public static String expulsionButton;
  /**
   * Messages describing the protected-password rules: a length of six, digits only, no leading
   * zero. The checks themselves are not performed here; these strings only report them.
   */
  public static String maxDigitsMsg;
  public static String protectedPasswordNumberMsg;
  public static String protectedPasswordZeroMsg;
  public static String wrongProtectedPasswordMsg;
  public static String multiTeleportMsg;
  public static String activateCostMsg;
  public static String passwordInputLabel;
  public static String mobileInputLabel;
  public static String noMobileMsg;
  public static String getPasswordMsg;
  public static String changePassButton;
  public static String cancelProtectionButton;
  public static String oldPasswordLabel;
  public static String newPasswordLabel;
  public static String learnedPrefixLabel;
  public static String messageContentLabel;
  public static String withdrawAmountLabel;
  public static String donateAmountLabel;
  public static String cardTypeValueLabel;
  public static String serialTimeLabel;
  public static String splitAmountLabel;
  public static String valueLabel;
  public static String cardTypeLabel;
  public static String serialLabel;
  public static String chargingTimeLabel;
  public static String blockMessageLabel;
  public static String reportBugButton;
  /**
   * Two choices: assign a shortcut key, or assign to one of five action slots.
   */
  public static String[] keyAssignArray;
  public static String sendSuccessMsg;
  public static String predictionSuccessMsg;
  public static String canNotSendMsg;
  public static String sendFailureMsg;
  public static String notEnoughCoinContributeMsg;
  public static String invalidSplitAmountMsg;
  public static String invalidInputValueMsg;
  public static String cancelProtectConfirmMsg;
  public static String sortByPriceLabel;
  public static String sortByLevelLabel;
  public static String sortByNameLabel;
  public static String itemSentTradeMsg;
  public static String tradingFeeMsg;
  public static String taxNoticeMsg;
  public static String sellConfirmMsg;
  public static String buyConfirmMsg;
  public static String sellerLabel;
  public static String remainLabel;
  public static String aFewLabel;
  public static String secondsLabel;
  /**
   * Twelve categories: stone at 0, the ten equipment slots at 1 to 10 in equipmentNamesArray
   * order, and miscellaneous at 11.
   */
  public static String[] itemCategoryArray;
  public static String announcementLabel;
  public static String inviteFriendsLabel;
  public static String chooseCardLabel;
  public static String flipRemainingLabel;
  public static String clanChallengeMsg;
  public static String maxOptionsLabel;
  public static String inviteThisPersonLabel;
  public static String inviteAllLabel;
  public static String clanWarInviteMsg;
  public static String inputMemberNameMsg;
  /**
   * Five rows of [requirement, cost]; row i requires clan level 5 × (i + 1), so row 2 requires
   * level 15. Costs are written in the text with dots as thousand separators, 10.000.000 for row
   * 2, and are never computed.
   */
  public static String[][] clanUnlockArray;
  /**
   * Toggle and setting labels: 38 in Vietnamese and 36 in English, so the usable length depends on
   * the loaded language. Entries ending in ': ' take a value after them.
   */
  public static String[] botFeatureArray;
  public static String changeValueKeyMsg;
  public static String changeValueTouchMsg;
  public static String healDistanceMsg;
  public static String percentRangeMsg;
  /**
   * Eight level steps: index 0 is level 1, and index i from 1 up is level 10 × i, so index 3 reads
   * level 30.
   */
  public static String[] levelArray1;
  /**
   * Twelve consecutive levels: index i reads level i + 1, so index 11 reads level 12.
   */
  public static String[] levelArray2;
  public static String accountLockedMsg;
  public static String vitalityLabel;
  public static String mountNameLabel;
  /**
   * Three lines that together form one sentence about combining essences with stones.
   */
  public static String[] upgradeEssenceHintArray;
  public static String essenceOnlyMsg;
  public static String stoneEssenceOnlyMsg;
  public static String oneStoneMsg;
  public static String rareEssenceRequirementMsg;
  public static String stoneLevelMsg;
  public static String sameKindMsg;
  public static String threeEssencesMsg;
  public static String essenceExcessiveMsg;
  public static String cannotEnhanceMsg;
  public static String notEnoughMaterialMsg;
  public static String equipmentNotAvailableMsg;
  public static String saveCandyLabel;
  public static String enhanceLevelLabel;
  public static String engineLabel;
  public static String fuelLabel;
  public static String giveCandyLabel;
  /**
   * Four essence names: index 0 is the general name and indices 1 to 3 are the three tiers.
   */
  public static String[] essenceArray;
  public static String equipmentMaxLevelMsg;
  public static String unverifiedMsg;
  public static String newPlayLabel;
  public static String playLabel;
  public static String changeUsernameLabel;
  public static String serverLabel;
  public static String proceedLabel;
  public static String[] serverNameArray;
  public static String[] pickupCategory;
  public static String deleteLabel;
  public static String addItemLabel;
  private static String unusedNoteText;
  
  /**
   * Builds an instance holding only a position; slotIndex stays 0 and selectedIndex stays -1.
   */
  public mResources(int slotX, int slotY) {
    this.slotX = slotX;
    this.slotY = slotY;
  }
  
  /**
   * Like the two-argument constructor but also stores a slot index, cast from int to byte with no
   * range check, so 200 becomes -56.
   */
  public mResources(int slotX, int slotY, int slotIndex) {
    this.slotX = slotX;
    this.slotY = slotY;
    this.slotIndex = (byte) slotIndex;
  }
  
  /**
   * Leaves every instance field at its default: slotX, slotY and slotIndex 0, selectedIndex -1. No
   * static text is loaded here.
   */
  public mResources() {
  }

  
  /**
   * Replaces the static text with one language chosen by languageIndex. Each run builds new
   * arrays, so earlier array references keep their old contents. It does not check that
   * languageIndex is 0 or 1; with any other value it returns with every field as it was. It
   * neither reads nor changes instance fields, so it can run before any instance exists.
   */
  public static void initStrings() {
    // Vietnamese branch, taken for languageIndex 0, which is also the field's default value.
    if (languageIndex == 0) {

      // A label added to the class must be assigned here and in the English branch; if only one
      // branch sets it, loading the other language leaves it null on a first load, or holding the
      // previous language's text after a switch.
      gemRoastFailMsg = "Viên ngọc này không thể gọt.";
      gemMaxLevelMsg = "Viên ngọc đã đạt cấp độ tối đa.";
      registerPromptMsg = "Đăng ký một tài khoản sẽ giúp nhân vật đang chơi của bạn còn mãi. Bạn có muốn đăng ký không?";
      hiddenQuestTitle = "Nhiệm vụ bí ẩn";
      questAggressiveHint = "- Nâng hiếu chiến lên 1.";
      questCaveHint = "- Hoàn thành hang động 1 lần.";
      questBeastHint = "- Hoàn thành tà thú 1 lần.";
      questUpgradeHint = "- Hoàn thành 1 lần nâng cấp.";
      questDailyHint = "- Hoàn thành 10 nhiệm vụ hàng ngày.";
      questBattlefieldHint = "- Lấy 1000 điểm chiến trường.";
      questSevenBeastsHint = "- Hoàn thành 1 lần thất thú ải.";
      questLuckyCardHint = "- Hoàn thành 3 lần quay số.";
      serverNameArray = new String[] { "Athena SV2", "<->", "Game", "Hub", ".", "example" };
      winRateLabel = "Tỉ lệ thắng";
      yourCoinLabel = "Bạn đã tham gia: ";
      playersLabel = "Số người tham gia: ";
      luckyDrawTitle = "Vòng xoay may mắn";
      joinButton = "Tham gia";
      proceedLabel = "Tiếp tục";
      unverifiedMsg = "Tài khoản của bạn chưa được xác thực. Nếu bạn xóa trò chơi, hoặc đăng nhập tài khoản khác, nhân vật đang chơi của bạn sẽ mất vĩnh viễn.";
      newPlayLabel = "Chơi mới";
      playLabel = "Chơi tiếp";
      changeUsernameLabel = "Đổi tài khoản";
      serverLabel = "Máy Chủ: ";
      rankLabel = "hạng";
      challengeTitle = "Thách Đấu";
      infoTitle = "Thông tin";
      helpTips = new String[] { 
          "Bạn có thể nhấn giữ nút chuyển mục tiêu để hiển thị danh sách người chơi khác trong map", 
          "Đối với máy có bàn phím, bạn có thể gán phím tắt cho các phím 7,8,9 hoặc Q,W,E để sử dụng kỹ năng", 
          "Cừu sát sẽ làm tăng 2 điểm hiếu chiến. Đồ sát sẽ làm tăng 1 điểm hiếu chiến", 
          "Đối với Kiếm, Kunai, Đao: Nên tăng Sức Mạnh, Thể Lực, Thân pháp", 
          "Đối với Cung, Phi Tiêu, Quạt: Nên tăng Chakra, Thể Lực, Thân pháp", 
          "Lập tổ đội đi luyện cùng nhau bạn sẽ nhận được nhiều kinh nghiệm hơn và làm nhiệm vụ nhanh hơn", 
          "Để giảm hiếu chiến, bạn phải bị người khác đánh trọng thương. Vào đấu trường để thi đấu để giảm", 
          "Khi tách đá khỏi trang bị, bạn sẽ thu lại một nửa số đá ép vào lúc đầu", 
          "Bạn có thể đổi Xu từ Yên, với điều kiện có đủ điểm hoạt động", 
          "Bạn sẽ có phần thưởng nếu đạt thành tích cao nhất trong đấu trường mỗi ngày", 
          "Để vào khu vực đấu trường, hãy tìm Rikudou đứng ở mỗi trường", 
          "Bạn có thể tăng tỉ lệ thành công khi nâng cấp đồ bằng cách chọn phương pháp Cẩn Thận, nhưng sẽ tốn Lượng",
          "Bạn được tặng 10 lượng khi đạt cấp độ 20 tại NPC Okanechan",
          "Tiền Lượng được chia sẻ cho 3 nhân vật trong 1 tài khoản"};
      termTitle = "Quy định";
      LinhSuSu = "GameHub.example";
      waitLabel = "Chờ";
      menuLabel = "Menu";
      needLabel = "Cần";
      moveToLabel = "Di chuyển tới";
      languageLabel = "Ngôn ngữ";
      clearCacheLabel = "Xóa bộ nhớ tạm";
      languageNames = new String[] {"Tiếng việt", "English" };
      String[] languageLabels = { "ភាសាខ្មែរ", "ភាសាអង់គ្លេស" };
      exitGameConfirm = "Bạn có muốn thoát game để chọn lại ngôn ngữ không ?";
      closeButton = "Đóng";
      hideButton = "Ẩn";
      autoButton = "Tự đánh";
      standButton = "Đứng yên";
      byLabel = "do";
      lockButton = "Khóa";
      unlockButton = "Mở khóa";
      serialNumberLabel = "Số seri";
      cardCodeLabel = "Mã thẻ";
      onLabel = "Bật";
      offLabel = "Tắt";
      openLinkButton = "Mở link";
      chargeButton = "Nạp";
      activateButton = "Kích hoạt";
      configButton = "Cấu hình";
      deleteButton = "Xóa";
      viewButton = "Xem";
      continueButton = "Tiếp tục";
      treasureCodeLabel = "Mã rương";
      scratchCardLabel = "Thẻ cào";
      nextButton = "Tiếp";
      useButton = "Sử dụng";
      sortButton = "Sắp xếp";
      throwAwayButton = "Bỏ ra đất";
      splitButton = "Tách";
      equipmentSplitMsg = "Trang bị đã được tách, bạn nhận được ";
      yesButton = "Có";
      leaveButton = "Lấy ra";
      exitLabel = "Bỏ ra";
      withdrawCoinsButton = "Rút xu";
      storeCoinsButton = "Cất xu";
      transferCoinsButton = "Chuyển xu";
      storeButton = "Cất vào";
      sellButton = "Bán";
      sellMoreButton = "Bán nhiều";
      sellAllButton = "Bán hết";
      priceLabel = "Giá";
      buyButton = "Mua";
      buyMoreButton = "Mua nhiều";
      noButton = "Không";
      exitButton = "Thoát";
      chatButton = "Chat";
      okButton = "OK";
      accountLabel = "Tài khoản";
      passwordLabel = "Mật khẩu";
      reinputLabel = "Nhập lại";
      accountShortLabel = "TK";
      passwordShortLabel = "MK";
      reLabel = "lại";
      restartGameMsg = "Xin khởi động lại game.";
      reenterPasswordMsg = "Nhập lại mật khẩu";
      rememberButton = "Nhớ";
      uncheckButton = "Bỏ";
      registerButton = "Đăng ký";
      forgotPasswordButton = "Quên mật khẩu";
      highGraphicLabel = "Tăng đồ họa (cho máy mạnh)";
      lowGraphicLabel = "Giảm đồ họa (cho máy yếu)";
      emptyAccountMsg = "Bạn chưa nhập tên tài khoản";
      invalidAccountCharsMsg = "Tài khoản không được có ký tự đặt biệt.";
      emptyPasswordMsg = "Bạn chưa nhập mật khẩu lần một.";
      emptyPassword2Msg = "Bạn chưa nhập mật khẩu lần hai.";
      accountLengthMsg = "Tên tài khoản phải nhiều hơn 5 ký tự";
      wrongPasswordMsg = "Mật khẩu không chính xác.";
      registerRuleArray = new String[] { "Để xác thực với tên", 
          "bạn phải đồng ý với quy định của trò chơi." };
      operatorQuestion = "Bạn đang sử dụng mạng gì? (Bạn có thể chọn lại từ Menu)";
      phoneRegisterQuestion = "Có phải bạn dùng số điện thoại đăng ký không ?";
      privateMessageLabel = "tin nhắn riêng";
      messageChannelArray = new String[] { "Tin nhắn gia tộc, nhóm", 
          "Tin nhắn gia tộc", "Tin nhắn nhóm" };
      escortLabel = "hộ tống";
      plusButton = "Cộng";
      plusMoreButton = "Cộng nhiều";
      potentialPointLabel = "điểm tiềm năng";
      skillPointLabel = "điểm kỹ năng";
      acceptButton = "Đồng ý";
      cancelButton = "Hủy";
      listLabel = "Danh sách";
      timeLabel = "Thời gian";
      achievementLabel = "Thành tích";
      maxLabel = "Tối đa";
      accumulateLabel = "Tích lũy";
      connectingMsg = "Đang kết nối";
      registeringMsg = "Đang đăng ký";
      loggingMsg = "Đang đăng nhập";
      notFinishedLabel = "Chưa hoàn thành";
      timeToFinishLabel = "Thời gian hoàn thành";
      teamworkLabel = "Tinh thần đồng đội";
      selectButton = "Chọn";
      deselectButton = "Bỏ chọn";
      selectItemMsg = "Chọn vật phẩm để xem thông tin.";
      assignButton = "Gán";
      resultLabel = "Kết quả";
      reviewButton = "Đánh giá";
      levelLabel = "Cấp";
      levelLowerLabel = "cấp";
      exitQuestion = "Bạn có muốn thoát không?";
      renameMsg = "Nhân vật cần đổi tên";
      serverBusyMsg = "Máy chủ này đang bảo trì hoặc quá tải. Vui lòng thử lại sau hoặc chọn máy chủ khác.";
      createButton = "Tạo mới";
      nameLabel = "Tên nhân vật";
      friendNameLabel = "Tên nhân vật muốn kết bạn";
      friendLinkSuccessMsg = "đã trở thành hảo hữu.";
      loadingMsg = "Đang tải... ";
      closeLabel = "Đóng";
      getRewardButton = "Nhận thưởng";
      luckyGiftLabel = "rương hang động";
      inventoryExpandedMsg = "Hành trang đã được mở rộng";
      escortDistanceFailMsg = "Khoảng cách hộ tống quá xa, nhiệm vụ đã thất bại";
      escortWoundedFailMsg = "Người được hộ tống đã trọng thương, nhiệm vụ đã thất bại";
      foreverLabel = "vĩnh viễn";
      notUpgradedLabel = "Chưa nâng cấp";
      cannotUpgradeMsg = "Không thể nâng cấp";
      useSpecialItemsMsg = "Dùng vật phẩm đặc biệt để nâng cấp";
      trainButton = "Luyện";
      trainSuccessMsg = "Luyện đá thành công, bạn nhận được";
      transferNotesArray = new String[] { "Chỉ được chuyển hóa trang bị cùng", "loại và cùng cấp trở lên.", "Sẽ khóa trang bị sau khi chuyển hóa.." };
      failureRewardLabel = "thất bại, bạn nhận được";
      messageSentMsg = "Đã gửi tin nhắn, xin chờ tin nhắn xác nhận.";
      messageFailMsg = "Không thể gởi tin nhắn. Xin kiểm tra tiền và thử khởi động lại game.";
      sendingCoinsLabel = "Xu đang gửi";
      startButton = "Bắt đầu";
      chooseStonesMsg = "Chọn 2 viên đá trở lên";
      chooseSplitEquipMsg = "Chọn Trang Bị cần tách Đá";
      chooseExchangeMsg = "Chọn Vật Phẩm và Xu trao đổi";
      moveToLuggageMsg = "Sang Hành Trang để chọn";
      changeButton = "Đổi";
      cellLabel = "ô";
      cellsLabel = "ô thứ";
      skillKeyQweArray = new String[] { "Phím Q", "Phím W", "Phím E" };
      skillKey789Array = new String[] { "Phím 7", "Phím 8", "Phím 9" };
      hairStyleArray = new String[][] { 
          { "ngắn", "cài trâm", "bùi", "xù" }, 
          { "đeo băng", "bó xù", "samurai", "nhím" } };
      mainTabArray = new String[] { "Hành trang", "Kỹ năng", "Tiềm năng", "Thông tin", "Trang bị", "Thú Cưỡi" };
      costumeCategory = new String[] { "Tiệm Y Phục", "Hành trang" };
      capCategory = new String[] { "Nón", "Hành trang" };
      clothCategory = new String[] { "Áo", "Hành trang" };
      glovesCategory = new String[] { "Găng tay", "Hành trang" };
      pantsCategory = new String[] { "Quần", "Hành trang" };
      shoesCategory = new String[] { "Giày", "Hành trang" };
      necklaceCategory = new String[] { "Dây chuyền", "Hành trang" };
      ringCategory = new String[] { "Nhẫn", "Hành trang" };
      gemsCategory = new String[] { "Ngọc bội", "Hành trang" };
      charmsCategory = new String[] { "Bùa", "Hành trang" };
      weaponsCategory = new String[] { "Binh khí", "Hành trang" };
      medicineCategory = new String[] { "Dược phẩm", "Hành trang" };
      medicine2Category = new String[] { "Dược phẩm", "Hành trang" };
      foodCategory = new String[] { "Thức ăn", "Hành trang" };
      food2Category = new String[] { "Thức ăn", "Hành trang" };
      upgradeCategory = new String[] { "Nâng cấp", "Hành trang" };
      standCategory = new String[] { "Gian hàng", "Hành trang" };
      transferCategory = new String[] { "Chuyển hóa", "Hành trang" };
      trainingStoneCategory = new String[] { "Luyện đá", "Hành trang" };
      inventoryCategory = new String[] { "Rương đồ", "Hành trang" };
      shopTabArray = new String[] { "Cửa hàng", "Quầy sách", "Thời trang", "Gia Tộc" };
      // Unlike the other category arrays, treasureCategory has no second inventory entry, so
      // index 1 does not exist.
      treasureCategory = new String[] { "Bảo vật" };
      splitStoneCategory = new String[] { "Tách Đá", "Hành trang" };
      tradeCategory = new String[] { "Giao dịch", "Hành trang" };
      upgradeEssenceCategory = new String[] { "Luyện thạch", "Hành trang" };
      addAttributesCategory = new String[] { "Dịch chuyển", "Hành trang" };
      enhanceCategory = new String[] { "Tinh luyện", "Hành trang" };
      socketingCategory = new String[] { "Khảm ngọc", "Hành trang" };
      levelingGemCategory = new String[] { "Luyện ngọc", "Hành trang" };	
      gemRoastingCategory = new String[] {"Gọt ngọc", "Hành trang" };
      completedQuestCategory = new String[] { "Giao đồ", "Hành trang" };
      extractGemCategory = new String[] { "Tháo ngọc", "Hành trang" };
      pickupCategory = new String[] { "Nhặt đồ", "Hành trang" };
      String[] deleteLabels = { "Del đồ", "Hành trang" };
      deleteLabel = "Xóa";
      addItemLabel = "Thêm";
      gemBadOptionHint = "Ta sẽ làm giảm đi chỉ số bất lợi trên viên ngọc này.";
      gemExtractHint = "Ta sẽ giúp ngươi tháo bỏ ngọc khảm trên trang bị.";
      stoneHelpArray = new String[] { "- Sử dụng Yên, nếu không đủ dùng Xu", 
          "- Qua trang Hành Trang để chọn Đá", 
          "- Số lượng đá từ 2 đến 24" };
      upgradeHelpArray = new String[] { "- Sử dụng Yên, nếu không đủ dùng Xu", 
          "- Nâng cấp cẩn thận cần dùng lượng", 
          "- Chỉ chọn Trang Bị và Đá", 
          "Trang bị đã được nâng cấp tối đa" };
      gemHelpArray = new String[] { "- Sử dụng Yên, nếu không đủ dùng Xu", 
          "- Chỉ chọn Trang Bị và Ngọc" };
      lockTransferLabel = "Khóa G.Dịch";
      trainStoneToLevelLabel = "- Luyện thành Đá cấp";
      needKinLabel = "- Cần: # yên";
      needGoldBarLabel = "- Cần: # lượng";
      needCoinLabel = "- Cần: # xu";
      successPercentLabel = "- Xác xuất thành công";
      successPrefixLabel = "(thành công ";
      addLabel = "Cộng";
      lockedLabel = "Đã khóa";
      killedLabel = "Tiêu diệt";
      arrestBeastLabel = "Bắt tà thú";
      killEliteLabel = "Tiêu diệt tinh anh";
      killChiefLabel = "Tiêu diệt thủ lĩnh";
      protectChildLabel = "Hộ tống trẻ lạc";
      noLockLabel = "Không khóa";
      expiresLabel = "Hạn sử dụng";
      priceKinLabel = "Giá bán: # yên";
      priceCoinLabel = "Giá mua: # xu";
      priceClanCoinLabel = "Giá mua: # xu gia tộc";
      priceKinOnlyLabel = "Giá mua: # yên";
      priceGoldBarLabel = "Giá mua: # lượng";
      goldBarLabel = "lượng";
      doNotHaveLabel = "Chưa có";
      nextLevelLabel = "Cấp kế: cấp #";
      currentLevelLabel = "Cấp hiện tại: cấp #";
      maxLevelLabel = "Cấp tối đa";
      reachedMaxLevelMsg = "Đã đạt cấp độ tối đa";
      requireLevelLabel = "Yêu cầu: trình độ cấp";
      classLabel = "Lớp: ";
      questTypeArray = new String[] { "Chính tuyến", "Phụ tuyến" };
      questLabel = "Nhiệm vụ";
      obtainQuestLabel = "Nhận NV ở";
      whiteSideLabel = "Bạch giả";
      blackSideLabel = "Hắc giả";
      neutralLabel = "Trung lập";
      teamLabel = "Nhóm";
      findTeamButton = "Tìm Nhóm";
      aggressivePointsMsg = "Điểm hiếu chiến của bạn hiện tại là ";
      friendsArray = new String[] { "Bạn bè", "Thù Địch" };
      noFriendsMsg = "Bạn chưa kết bạn với ai";
      waitingConfirmMsg = "chờ xác nhận";
      addedYouMsg = "đã thêm bạn vào danh sách bạn bè";
      youAddedMsg = "Bạn đã thêm";
      toListMsg = "vào danh sách";
      youAndMsg = "Bạn và";
      // The final entry here opens character selection; the English list ends one entry earlier,
      // at the message entry.
      menuItemsArray = new String[] { "Cửa hàng", "Bản thân",
          "Bản đồ", "Tổng hợp", "Thoát", "Trang sức", "Tính năng", 
          "Dược khóa", "Dược phẩm", "Tạp hóa khóa", "Tạp hóa", "Cường hóa",
          "Luyện hóa", "Luyện hóa khóa", "Thủ khố", "Tách trang bị", "Khu vực",
          "Giao dịch", "Tin nhắn", "Chọn Nhân vật" };
      supportArray = new String[] { "Hỗ trợ bị động", "Chủ động sử dụng",
          "Chủ động sử dụng", "Chủ động sử dụng", "Chủ động sử dụng" };
      characterStatLabels = new String[] { "Nhân vật: ", "Hiếu chiến: ", "Trình độ: ", "Lớp: ", 
          "", "HP: ", "MP: ", "Tốc độ: ", "Tấn công: ", "Hỏa chống: ", 
          "Băng chống: ", "Phong chống: ", "Giảm sát thương: ", "Độ chính xác: ", 
          "Khả năng né đòn: ", "Chí mạng: ", "Phản đòn cận chiến: ", "Cường khắc: ", 
          "Hạ khắc: ", "Điểm hoạt động: " };
      timesSuffix = " lần";
      ranksArray = new String[] { "Học Giả", "Hạ nhẫn", "Trung Nhẫn", "Thượng Nhẫn", "Nhẫn Giả" };
      fameLabels = new String[] { "Điểm hoạt động: ", "Danh vọng vũ khí: ", 
          "Danh vọng dây chuyền: ", "Danh vọng nhẫn: ", 
          "Danh vọng ngọc bội: ", "Danh vọng bùa: ", "Danh vọng nón: ", 
          "Danh vọng áo: ", "Danh vọng găng tay: ", "Danh vọng quần: ", 
          "Danh vọng giày: ", "Hoàn thành NV mỗi ngày: ", "Truy bắt Tà Thú còn: ", 
          "Học sách tiềm năng sơ: ", "Học sách kỹ năng sơ: ", "Gia tộc: ", 
          "Vào hang động còn: ", "Điểm tinh tú: ", "Số lần ăn bánh phong lôi: ", 
          "Số lần ăn bánh băng hỏa: " };
      characterInfoLabels = new String[] { "Tên: ", "Giới tính: ", "Tóc: " };
      genderArray = new String[] { "Nữ", "Nam" };
      statNamesArray = new String[] { "Sức mạnh", "Thân pháp", "Thể lực", "Chakra" };
      notKilledMsg = "Chưa có ai cừu sát bạn";
      wonMsg = "Bạn đã thắng #.";
      lostMsg = "Bạn đã thua #.";
      fightOverMsg = "Cuộc so tài giữa bạn và # đã kết thúc";
      monsterTypeArray = new String[] { "", "Tinh Anh", "Thủ Lĩnh", "Tà Thú" };
      tryToKillMsg = " bắt đầu cừu sát bạn";
      potentialPointMsg = "Điểm tiềm năng";
      skillPointMsg = "Điểm kỹ năng";
      notEnoughMpMsg = "Không đủ MP để sử dụng";
      onlyUnlockedMsg = "Chỉ được vật phẩm không khóa";
      onlyUnlockedNotExpiredMsg = "Chỉ được chọn vật phẩm không khóa và không có hạn sử dụng";
      onlyStonesTrainMsg = "Chỉ được chọn Đá để luyện cấp";
      stoneUpgradeMsg = "Chỉ được chọn Đá, Trang bị, và Bảo hiểm để nâng cấp";
      equipConvertMsg = "Chỉ được chọn Trang bị và vật phẩm Hoán chuyển.";
      cannotUpgradeEquipMsg = "Trang bị không thể nâng cấp";
      maxUpgradeMsg = "Trang bị đã nâng cấp tối đa";
      splitUpgradedMsg = "Chỉ được chọn trang bị đã nâng cấp mới có thể tách được";
      tradeFullMsg = "Vật phẩm giao dịch đã đầy";
      amountFullMsg = "Số lượng đã đầy";
      notEnoughPointsMsg = "Bạn không đủ điểm cộng";
      inputPointsMsg = "Bạn chưa nhập điểm cộng";
      cardInfoMsg = "Bạn chưa nhập thông tin loại thẻ";
      cardValueMsg = "Bạn chưa nhập thông tin mệnh giá.";
      serialNeededMsg = "Bạn chưa nhập thông tin số seri";
      topupTimesMsg = "Bạn chưa nhập thông tin khoảng thời gian nạp.";
      nameNeededMsg = "Bạn chưa nhập vào tên cần thêm";
      enterPointsLabel = "Nhập điểm";
      enterCoinsLabel = "Nhập Xu";
      enterQuantityLabel = "Nhập số lượng";
      usernameLabel = "Tên tài khoản";
      coinLabel = "Xu";
      kinLabel = "Yên";
      goldBarUnitLabel = "Lượng";
      putInInventoryLabel = "Cất vào hành trang";
      dismissConfirmMsg = "Bạn có thật sự muốn bãi nhiệm chức vụ của người này không?";
      expulsionWarningMsg = "Trục xuất thành viên sẽ bị giảm ngân sách gia tộc (xem chi tiết tại Npc Kanata). Bạn có thật sự muốn trục xuất người này không?";
      leaveClanWarningMsg = "Tự rời khỏi gia tộc sẽ bị giảm xu trong hành trang (xem chi tiết tại Npc Kanata). Bạn có muốn rời khỏi không?";
      useItemLockWarning = "Sau khi sử dụng vật phẩm sẽ bị khóa. Bạn có muốn sử dụng không?";
      sellWarningMsg = "Sau khi bán vật phẩm sẽ không thể phục hồi. Bạn có muốn bán vật phẩm này không?";
      // Here two-piece rows split a phrase at a word boundary, and rows 17 and 18 have an empty
      // second piece.
      itemKeywordsArray = new String[][] { { "nón" }, { "vũ", "khí" }, 
          { "áo" }, { "vòng", "cổ" }, { "găng", "tay" }, { "nhẫn" }, 
          { "quần" }, { "bội" }, { "giày" }, { "bùa" }, 
          { "thú", "nuôi" }, { "mặt", "nạ" }, { "ninja", "yoroi" }, 
          { "gia", "tộc" }, { "chưa", "mở" }, { "bí", "kíp" }, 
          { "áo", "giáp" }, { "yên", "" }, { "cương", "" }, 
          { "trang", "sức" }, { "động", "cơ" }, { "định", "vị" }, 
          { "bộ", "đk" }, { "bình", "nitro" } };
      schoolArray = new String[] { "Chưa vào trường", "Trường: Hirosaki",
          "Trường: Ookaza", "Trường: Haruna" };
      attributeArray = new String[] { "", "Thuộc tính: Hỏa", "Thuộc tính: Thủy", 
          "Thuộc tính: Phong", "", "", "" };
      youGotLabel = "Bạn nhận được";
      noGoldBarAmountMsg = "Bạn chưa nhập vào số lương";
      sellUpgradedMsg = "Không thể bán trang bị đã nâng cấp";
      notEnoughCoinsMoveMsg = "Bạn không đủ xu để chuyển.";
      notEnoughCoinsStoreMsg = "Bạn không đủ xu để cất";
      notEnoughCoinsWithdrawMsg = "Bạn không đủ xu để rút";
      notEnoughGoldBarsSellMsg = "Bạn không đủ số lượng để bán";
      upgradeResultArray = new String[] { "Thành công, trang bị được lên cấp ", 
          "Thất bại, trang bị trở về cấp ", 
          "Trang bị được nâng cấp tối đa", "Trang bị cấp" };
      socketResultArray = new String[] { "Khảm ngọc thành công",
          "Khảm ngọc thất bại" };
      monthLabel = "tháng";
      weekLabel = "tuần";
      dayLabel = "ngày";
      hourLabel = "giờ";
      secondLabel = "giây";
      minuteLabel = "phút";
      targetCountLabel = "Ảnh hưởng";
      rangeLabel = "Phạm vi";
      mpCostLabel = "MP mất";
      coolDownLabel = "Khoảng cách thi triển";
      twoStonesMsg = "Phải có từ 2 viên đá trở lên mới có thể luyện được";
      genderMismatchMsg = "Giới tính không phù hợp";
      noOtherPlayersMsg = "Không có người chơi khác";
      levelTooLowMsg = "Trình độ của bạn chưa đạt yêu cầu";
      stoneMaxLevelMsg = "Đá đã đạt cấp độ tối đa";
      stoneBlockWarning = "Đá sau khi luyện cấp sẽ bị khóa. Bạn có muốn tiếp tục không?";
      notEnoughCoinsLevelStoneMsg = "Bạn không đủ xu để luyện đá";
      notEnoughGoldUpgradeMsg = "Bạn không đủ lượng để nâng cấp trang bị";
      notEnoughCoinsUpgradeMsg = "Bạn không đủ xu hoặc yên để nâng cấp trang bị";
      wastedStonesWarning = "Nhiều đá quá sẽ bị lãng phí. Bạn có chắc chắn muốn nâng cấp?";
      upgradeLockWarning = "Sau khi nâng cấp trang bị sẽ bị khóa. Bạn có muốn tiếp tục không?";
      cannotSplitUnupgradedMsg = "Không thể tách trang bị chưa nâng cấp";
      luggageFullMsg = "Hành trang không đủ chỗ trống";
      confirmSplitMsg = "Bạn có thật sự muốn tách không?";
      confirmConvertMsg = "Bạn có thật sự muốn chuyển hóa không?";
      tradeInviteMsg = "mời bạn giao dịch. Bạn có muốn giao dịch không?";
      clanInviteMsg = "mời bạn vào tộc. Bạn có muốn là thành viên của gia tộc '#' không?";
      joinClanQuestion = "muốn xin vào gia tộc. Bạn có đồng ý không?";
      fightInviteMsg = "muốn tỷ thí với bạn. Bạn có đồng ý không?";
      partyInviteMsg = "mời bạn vào nhóm. Bạn có muốn vào không?";
      partyRequestMsg = "muốn xin vào nhóm. Bạn có đồng ý không?";
      convertSuccessMsg = "Chuyển hóa trang bị thành công.";
      genderOptionArray = new String[] { "Giới tính: nữ", "Giới tính: nam" };
      areaLabel = "Khu vực";
      populationLabel = "Dân số";
      partyLabel = "Nhóm";
      noPartyMsg = "Hiện tại bạn không vào nhóm nào";
      timesLabel = "lần";
      clanTabArray = new String[] { "Thông tin", "Thành viên", "Nhà Kho", "Thống Kê", "Thần Thú" };
      clanInfoLabels = new String[] { "Gia tộc: ", "Tộc trưởng: ", "Thành viên: ", "Cấp: ", "Kinh nghiệm: ", "Ngân sách: ", "Thành lập: ", "Cống hiến: ", "Phí duy trì: ", "Phí nâng cấp: ", "Vào Lãnh Địa Gia Tộc: còn ", "Cống hiến tuần: ", "Sử dụng lệnh bài còn: " };
      clanLogArray = new String[] { "xu lúc", "Thành lập gia tộc, ngân sách nhận", "bị trục xuất, ngân sách trừ", "đóng góp quỹ gia tộc, ngân sách tăng", "rút quỹ gia tộc, ngân sách giảm", "Thu phí duy trì gia tộc, ngân sách giảm", "nâng cấp gia tộc, ngân sách giảm" };
      notInClanMsg = "Hiện tại bạn chưa gia nhập gia tộc";
      sendToClanMemberLabel = "Phát cho Thành viên";
      mapAreaArray = new String[][] { { "Trường Hirosaki" },
          { "Trường Haruna" }, { "Trường Ookaza" }, 
          { "Làng", "Làng Kojin", "Làng Sanzu", "Làng Tone", "Làng chài",
          "Làng Chakumi", "Làng Echigo", "Làng Oshin" }, 
          { "Khu vực" } };
      equipmentNamesArray = new String[] { "Nón", "Vũ khí", "Áo",
          "Dây chuyền", "Găng tay", "Nhẫn", "Quần", "Ngọc bội", "Giày",
          "Bùa" };
      activeModeArray = new String[] { "Kích ẩn", "Kích cấp độ" };
      elementArray = new String[] { "", "Hỏa", "Thủy", "Phong" };
      rankTabArray = new String[] { "Nhân vật", "Level", "" };
      noSpecialSkillsMsg = "Vô chiêu thắng hữu chiêu. Hiện tại bạn chưa có chiêu để đánh.";
      noSpecialWeaponsMsg = "Bạn chưa có vũ khí. Xin vào Menu/Bản Thân/Trang bị để kiểm tra";
      itemLockedMsg = "Vật phẩm đã bị khóa";
      itemsTypesLabel = "Vật phẩm, trang bị và đá";
      priceCoinDisplayLabel = "Mức giá (xu)";
      priceKinDisplayLabel = "Mức giá (yên)";
      hungryMsg = "Đã hết hiệu quả thức ăn";
      levelTooLowItemMsg = "Level của bạn không đủ để sử dụng";
      outOfMpMsg = "Đã hết bình MP";
      outOfHpMsg = "Đã hết bình HP";
      playerActionArray = new String[] { "Giao dịch", "Tỷ thí", "Cừu sát",
          "Kết bạn", "Mời vào nhóm", "Phục hồi", "Xem thông tin", "Chat riêng", "Mời vào tộc", "Xin vào tộc", "Chặn xin vào tộc", "Tự Hồi Sinh", "Cấm Chat" };
      currentAreaPrefixLabel = "Bạn đang ở khu vực này";
      questStepsArray = new String[] {"Hãy đi tìm ", " ở ", 
      " để nhận nhiệm vụ.", "Bạn đã hoàn thành hết nhiệm vụ phiên bản này, vui lòng chờ cho đến khi ra phiên bản tiếp theo."
    };
      reviveOptionsArray = new String[] { "Kiệt sức", 
          "Đứng nhìn", "Quay về", "Hồi sinh tại chỗ (1 lượng)" };
      classQuestMsg = "Sau khi gia nhập vào lớp học, thì có thể nhận nhiệm vụ từ hiệu trưởng";
      createTeamButton = "Tạo nhóm";
      leaveTeamButton = "Rời nhóm";
      teamLeaderLabel = "Nhóm trưởng";
      lockTeamButton = "Khóa nhóm";
      unlockTeamButton = "Mở nhóm";
      askJoinPartyMsg = "Xin gia nhập";
      refreshButton = "Tìm lại";
      noTeamMsg = "Hiện tại bạn chưa có nhóm";
      emptyInfoMsg = "Chưa có thông tin";
      noPartyFoundMsg = "Hiện tại không tìm thấy nhóm";
      pkModeArray = new String[] { "PK Thường", "PK Phe", "PK Bang", "PK Đồ Sát" };
      friendMenuArray = new String[] { "Trạng thái PK", "Bạn bè", "Thù Địch", 
          "Nhóm", "Tìm nhóm", "Gia tộc", "Bảo vệ tài khoản", 
          "Tự động", "Bán Shinwa", "Luyện thạch", "Tinh luyện",
          "Dịch chuyển" };
      dialogTabArray = new String[] { "Bản đồ", "Nhiệm vụ", "Gia tộc" };
      clanRoleArray = new String[] { "Tộc trưởng", "Tộc phó", "Trưởng lão", 
          "Ưu tú", "Thành viên" };
      // Each tag is the initials of the role at the same index in clanRoleArray, so (TT) goes with
      // index 0.
      clanRoleTagArray = new String[] { "(TT)", "(TP)", "(TL)", "(UT)" }; 
      // Nine entries in this language; index 7 invites to the clan war and index 8 unlocks.
      clanMenuItemsArray = new String[] { "Chỉ hiện Online", "Rời khỏi", "Thông báo",
          "Đóng góp", "Rút quỹ", "Nâng Cấp", "Mời vào lãnh địa", "Mời vào Gia tộc chiến",
          "Khai mở"
      };
      sortByWeekMsg = "SX theo C.Hiến tuần";
      memberActionArray = new String[] { "Trục xuất", "Nhường",
          "Kết bạn" };
      promotedMsg = " được lên làm nhóm trưởng.";
      kickedMsg = "Bạn bị đuổi ra khỏi nhóm";
      inviteTeamLabel = "Mời vào nhóm";
      addOptionLabel = "Thêm";
      inappropriateWeaponMsg = "Vũ khí không thích hợp.";
      deleteFriendConfirmMsg = "Bạn có muốn xóa người này ra khỏi danh sách?";
      schoolUpgradeArray = new String[] { 
      "Bạn phải vào trường để tăng điểm" };
      statHintArray = new String[] { "Sức mạnh = Tấn công", 
          "Thân pháp = né,chính xác", "Thể lực = HP", "Chakra = MP" };
      statHintArray2 = new String[] { "Không cần tăng sức mạnh", 
          "Thân pháp = né,chính xác", "Thể lực = HP", 
          "Chakra = Tấn công, MP" };
      closeTabMsg = "Đóng tab hiện tại";
      publicChatArray = new String[] { "Công cộng", 
          "Bạn có thể chat với người đứng gần tại đây" };
      partyChatArray = new String[] { "Chung nhóm", 
          "Bạn có thể chat với người trong cùng nhóm tại đây" };
      // The cost of five gold bars per message appears only in this text; the English branch
      // repeats the same figure, so both strings must change together if the charge changes.
      globalChatArray = new String[] { "Kênh thế giới", 
          "Bạn mất 5 lượng mỗi lần chat kênh thế giới.",
          "Tất cả người đang online đều thấy bạn chat.", 
          "Bạn sẽ bị khóa tài khoản nếu chửi bậy, quảng cáo wap web trên kênh thế giới." };
      clanChatArray = new String[] { "Gia tộc", 
          "Bạn có thể chat với người trong gia tộc tại đây" };
      blockGlobalChatLabel = "Chặn kênh thế giới: ";
      blockPrivateChatLabel = "Chặn chat riêng: ";
      appointButton = "Bổ nhiệm";
      dismissButton = "Bãi nhiệm";
      expulsionButton = "Trục xuất";
      maxDigitsMsg = "Mật khẩu phải có độ dài là 6 ký tự.";
      protectedPasswordNumberMsg = "Mật khẩu bảo vệ chỉ cho nhập số.";
      protectedPasswordZeroMsg = "Mật khẩu bảo vệ không được chứa số 0 ở đầu.";
      wrongProtectedPasswordMsg = "Mật khẩu bảo vệ chưa đúng.";
      multiTeleportMsg = "Để sử dụng chức năng này bạn phải có Vạn biến lệnh.";
      // The figure uses a dot as thousands separator, so 10.000 means ten thousand; the English
      // text writes it the same way.
      activateCostMsg = "Kích hoạt chức năng này phải tốn 10.000 yên. Bạn có muốn kích hoạt không ?";
      passwordInputLabel = "Nhập mật khẩu bảo vệ";
      mobileInputLabel = "Nhập số điện thoại đăng ký";
      noMobileMsg = "Bạn chưa nhập số điện thoại đăng ký.";
      getPasswordMsg = "Để lấy mật khẩu cho '#'. Bạn phải sử dụng số điện thoại đăng ký cho tài khoản này.";
      changePassButton = "Đổi mật khẩu";
      cancelProtectionButton = "Huỷ bảo vệ";
      oldPasswordLabel = "Mật khẩu cũ";
      newPasswordLabel = "Mật khẩu mới";
      learnedPrefixLabel = "Bạn học được ";
      messageContentLabel = "Nhập thông báo";
      withdrawAmountLabel = "Nhập số xu cần rút";
      donateAmountLabel = "Nhập số xu đóng góp cho gia tộc";
      cardTypeValueLabel = "Nhập thông tin loại thẻ và mệnh giá";
      serialTimeLabel = "Nhập thông tin số seri và khoảng thời gian nạp";
      splitAmountLabel = "Nhập số lượng tách";
      valueLabel = "Mệnh giá";
      cardTypeLabel = "Loại thẻ";
      serialLabel = "Số seri";
      chargingTimeLabel = "Thời gian nạp";
      blockMessageLabel = "Chặn tin nhắn";
      reportBugButton = "Báo lỗi với Admin";
      keyAssignArray = new String[] { "Gán phím tắt", "Gán vào 5 ô đánh" };
      sendSuccessMsg = "Gửi tin nhắn thành công";
      predictionSuccessMsg = "Chúc mừng bạn đã gửi tin nhắn dự đoán thành công.";
      canNotSendMsg = "Không thể gửi tin nhắn";
      sendFailureMsg = "Tin nhắn gửi không thành công.";
      notEnoughCoinContributeMsg = "Không đủ xu để đóng góp";
      invalidSplitAmountMsg = "Số lượng tách không hợp lệ.";
      invalidInputValueMsg = "Giá trị nhập không hợp lệ.";
      cancelProtectConfirmMsg = "Bạn có muốn hủy chức năng bảo vệ tài khoản không ?";
      battleArenaInviteMsg = "muốn thách đấu với bạn ở lôi đài. Bạn có đồng ý không?";
      sortByPriceLabel = "Sắp xếp theo giá";
      sortByLevelLabel = "Sắp xếp theo cấp";
      sortByNameLabel = "Sắp xếp theo tên";
      itemSentTradeMsg = "Vật phẩm đã được gửi bán vào gian hàng";
      // The listing fee here and the 1% tax in taxNoticeMsg are written into the text in both
      // branches; at the stated rate, an item sold for 200000 coins would be taxed 2000.
      tradingFeeMsg = "Mức phí cho mỗi lần bán là 5.000 xu";
      sellConfirmMsg = "Bạn có muốn bán vật phẩm với giá # xu không ?";
      buyConfirmMsg = "Bạn có muốn mua vật phẩm với giá # xu không ?";
      sellerLabel = "Người bán";
      remainLabel = "còn";
      aFewLabel = "gần";
      secondsLabel = "hết giờ";
      itemCategoryArray = new String[] { "Đá", "Nón", "Vũ khí", "Áo", 
          "Dây chuyền", "Găng tay", "Nhẫn", "Quần", "Ngọc bội", "Giày", 
          "Bùa", "Linh tinh" };
      taxNoticeMsg = " Vật phẩm bán được chịu thuế là 1%";
      experienceLabel = "Kinh nghiệm";
      announcementLabel = "Thông báo Server";
      inviteFriendsLabel = "Giới thiệu bạn bè";
      chooseCardLabel = "Lật hình";
      flipRemainingLabel = "Số lượt lật còn lại của bạn là: ";
      clanChallengeMsg = "muốn thách đấu với bạn và cả gia tộc. Bạn có đồng ý không?";
      maxOptionsLabel = "Max options";
      inviteThisPersonLabel = "Mời người này";
      inviteAllLabel = "Mời tất cả";
      clanWarInviteMsg = "'#' mời bạn vào gia tộc chiến. Bạn có muốn vào không?";
      inputMemberNameMsg = "Nhập tên thành viên";
      clanUnlockArray = new String[][] { 
          { "Yêu cầu: gia tộc đạt cấp 5.",
          "Phí khai mở: 1.000.000 xu gia tộc." },
          { "Yêu cầu: gia tộc đạt cấp 10.",
          "Phí khai mở: 5.000.000 xu gia tộc." },
          { "Yêu cầu: gia tộc đạt cấp 15.",
          "Phí khai mở: 10.000.000 xu gia tộc." },
          { "Yêu cầu: gia tộc đạt cấp 20.",
          "Phí khai mở: 20.000.000 xu gia tộc." },
          { "Yêu cầu: gia tộc đạt cấp 25.",
          "Phí khai mở: 30.000.000 xu gia tộc." } };
      botFeatureArray = new String[] { "Dùng HP Khi Còn Dưới: ", "Dùng MP Khi Còn Dưới: ", 
          "Dùng Thức Ăn Cấp: ", "Dùng Chiêu Hỗ Trợ", "Dùng Khiên Mana",
          "Dùng Đốt Quái & Ẩn Thân", "Dùng Phân Thân", "Nhặt Yên", "Nhặt HP, MP", "Nhặt N.Liệu (Đá)", "Luyện Đá Max", 
          "Nhặt Trang Bị", "Nhặt Trang Bị Lạ", "Nhặt VP Nhiệm Vụ", "Nhặt VP Sự Kiện", 
          "Nhặt All", "Nhặt SVC", "Không Nhặt Gì Cả",
          "Auto TTT", "Auto TTC", "ReMap", "Tàn Sát Map Trống", "Auto Mua Thức Ăn",
          "TS Khi Hết MP", "Auto Reconnect", "Chuyển Map Hết Boss", "Săn TATL",
          "Đánh Quái Thường", "Đánh Tinh Anh", "Đánh Thủ Lĩnh",
          "Cộng Tiềm Năng", "Cộng Kỹ Năng", "Đánh Theo Nhóm", "Né PK", "Auto Dùng Cổ Lệnh", "Auto Mua Cổ Lệnh",
          "Mua VPS Ở: GameHub.example", "GameHub.example" };
      changeValueKeyMsg = "Dùng phím < và > để đổi giá trị";
      changeValueTouchMsg = "Chạm vào ô thông số để đổi giá trị";
      healDistanceMsg = "Khoảng cách quá xa, không thể phục hồi cho người khác được";
      // The padding spaces are part of the string and are shown as they are; the English version
      // has none.
      percentRangeMsg = "     Nhập giá trị phần trăm thấp tối thiểu            (Từ 10 đến 90)";
      levelArray1 = new String[] { "Cấp 1", "Cấp 10", "Cấp 20", "Cấp 30", "Cấp 40", "Cấp 50", "Cấp 60", "Cấp 70" };
      levelArray2 = new String[] { "Cấp 1", "Cấp 2", "Cấp 3", "Cấp 4", "Cấp 5", "Cấp 6", "Cấp 7", "Cấp 8", "Cấp 9", "Cấp 10", "Cấp 11", "Cấp 12" };
      accountLockedMsg = "Tài khoản đang được bảo vệ, vui lòng mở khóa.";
      vitalityLabel = "Sinh lực";
      mountNameLabel = "Tên thú cưỡi";
      upgradeEssenceHintArray = new String[] { 
          "Luyện thạch cấp cao hơn bằng cách", "dùng 9 thạch cùng loại hoặc 3 thạch sơ", 
          "và đá 11 hoặc 3 thạch trung và đá 12." };
      essenceOnlyMsg = "Chỉ được chọn Tử tinh thạch sơ và trung cấp";
      stoneEssenceOnlyMsg = "Chỉ được chọn Đá và Tử tinh thạch để luyện";
      oneStoneMsg = "Chỉ cần dùng 1 viên đá để luyện";
      rareEssenceRequirementMsg = "Cần kết hợp 3 Tử tinh thạch (trung) và đá 12 hoặc 3 tử tinh thạch (sơ) đá 11";
      stoneLevelMsg = "Chỉ được chọn đá cấp 11 trở lên";
      sameKindMsg = "Chỉ được chọn Tử thiên thạch cùng loại";
      threeEssencesMsg = "Phải có từ 3 Tử tinh thạch trở lên mới có thể luyện được";
      essenceExcessiveMsg = "Số lượng Tử tinh thạch quá nhiều";
      cannotEnhanceMsg = "Vật phẩm này không thể tinh luyện";
      notEnoughMaterialMsg = "Cần phải có đủ 20 chuyển tinh thạch để dịch chuyển trang bi";
      equipmentNotAvailableMsg = "Vật phẩm này không dùng trong dịch chuyển";
      saveCandyLabel = "Cất kẹo";
      enhanceLevelLabel = "Độ tinh luyện";
      engineLabel = "Động cơ";
      fuelLabel = "Nhiên liệu";
      giveCandyLabel = "Cho kẹo";
      essenceArray = new String[] { "tử tinh", "tử tinh thạch sơ", 
          "tử tinh thạch trung", "tử tinh thạch cao" };
      equipmentMaxLevelMsg = "Vật phẩm đã tinh luyện đến mức tối đa";
    } 
    else if (languageIndex == 1) {

      // English branch, taken only when languageIndex is exactly 1. Because it replaces references
      // rather than clearing them, switching from Vietnamese leaves any field this branch does not
      // assign still holding Vietnamese text.
      gemRoastFailMsg = "This gem can't roasting.";
      gemMaxLevelMsg = "This gem reached max level.";
      registerPromptMsg = "Register account to keep your character safe. Do you want to register?";
      hiddenQuestTitle = "Hidden quest";
      questAggressiveHint = "- Get 1 aggressive point.";
      questCaveHint = "- Complete the cave of near school yard 1 times.";
      questBeastHint = "- Complete hunting wild beast 1 times.";
      questUpgradeHint = "- Upgrade equipment successful 1 times.";
      questDailyHint = "- Complete daily quest 10 times.";
      questBattlefieldHint = "- Get 1000 battlefield points.";
      questSevenBeastsHint = "- Complete seven beasts gate 1 times.";
      questLuckyCardHint = "- Enjoy lucky card 3 times.";
      serverNameArray = new String[] { "Haruna", "SvWorld", 
          "Shuriken", "Tessen", "Kunai", "General Server" };
      winRateLabel = "Win rate";
      yourCoinLabel = "Your coin: ";
      playersLabel = "Players: ";
      luckyDrawTitle = "Lucky draw";
      joinButton = "Join now";
      proceedLabel = "Continue";
      unverifiedMsg = "Your account has not been verified. If you delete the game, or log another account, your character will lose playing forever.";
      newPlayLabel = "New Play";
      playLabel = "Play";
      changeUsernameLabel = "Change Username";
      serverLabel = "Server: ";
      rankLabel = "rank";
      challengeTitle = "Challenge";
      infoTitle = "Info";
      helpTips = new String[] { 
          "Press change focus button to show all players on map", 
          "For keyboard phones, assign shortcut keys 7,8,9 (or Q,W,E) to use skills.", 
          "Berserk mode adds +2 agressive points.  Kill adds +1 agressive", 
          "Sword, Kunai,and Blade increases Strength, Constitution, Dexterity", 
          "Bow, Shuriken and Fan increases Chakra, Constitution, Dexterity", 
          "Training as a team will earn experience and complete tasks faster", 
          "Fighing other players on the battlefield will decrease combative points.", 
          "When separated from the stone equipped, you will collect half amount of stone at the beginning.", 
          "If you have enough action points, you can exchange coins from kin.", 
          "The highest daily achievement in the arena will earn a reward.", 
          "Find Rikudou to get into the arena.", 
          "Precautionary measures cost money but will Increase the success rate of upgrading items",
          "When you reach Level 20, find Okanechan to received 10 gold bars.",
          "Gold bars will be split to 3 characters in 1 account" };
      termTitle = "Term";
      LinhSuSu = "Nova";
      waitLabel = "Wait";
      menuLabel = "Menu";
      needLabel = "Need";
      moveToLabel = "Move to";
      languageLabel = "Language";
      clearCacheLabel = "Clear cache";
      languageNames = new String[] {"Tiếng việt", "English" };
      String[] languageLabels = { "ភាសាខ្មែរ", "ភាសាអង់គ្លេស" };
      exitGameConfirm = "Exit game to change the language ?";
      closeButton = "Close";
      hideButton = "Hide";
      autoButton = "Auto";
      standButton = "Stand";
      byLabel = "by";
      lockButton = "Lock";
      unlockButton = "Unlock";
      serialNumberLabel = "Seri number";
      cardCodeLabel = "Card code";
      onLabel = "On";
      offLabel = "Off";
      openLinkButton = "Open link";
      chargeButton = "Charge";
      activateButton = "Active";
      configButton = "Config";
      deleteButton = "Delete";
      viewButton = "View";
      continueButton = "Continue";
      treasureCodeLabel = "Inventory code";
      scratchCardLabel = "Scratch card";
      nextButton = "Next";
      useButton = "Use";
      sortButton = "Sort";
      throwAwayButton = "Throw it away";
      splitButton = "Split";
      equipmentSplitMsg = "Equipment has been split, you get ";
      yesButton = "Yes";
      leaveButton = "Get out";
      exitLabel = "Get out";
      withdrawCoinsButton = "Withdraw coins";
      storeCoinsButton = "Store coins";
      transferCoinsButton = "Transfer coins";
      storeButton = "Store";
      sellButton = "Sell";
      sellMoreButton = "Sell more";
      sellAllButton = "Sell all";
      priceLabel = "Price";
      buyButton = "Buy";
      buyMoreButton = "Buy more";
      noButton = "No";
      exitButton = "Exit";
      chatButton = "Chat";
      okButton = "OK";
      accountLabel = "Account";
      passwordLabel = "Password";
      reinputLabel = "Re-input";
      accountShortLabel = "Account";
      passwordShortLabel = "Pass";
      reLabel = "re";
      restartGameMsg = "Please restart game";
      reenterPasswordMsg = "Re-input password";
      rememberButton = "Remember";
      uncheckButton = "Uncheck";
      registerButton = "Register";
      forgotPasswordButton = "Forget password";
      highGraphicLabel = "High Graphic";
      lowGraphicLabel = "Low Graphic";
      emptyAccountMsg = "Please input account name";
      invalidAccountCharsMsg = "Account does not allow special characters.";
      emptyPasswordMsg = "You haven't added a password.";
      emptyPassword2Msg = "You haven't entered the password a second time.";
      accountLengthMsg = "Account name must have at least five characters";
      wrongPasswordMsg = "Wrong password.";
      registerRuleArray = new String[] { "To register with name", 
          "you have to follow the game rule." };
      operatorQuestion = "What operator are you using? (You can recheck it in Menu)";
      phoneRegisterQuestion = "Are you using your phone number to create account ?";
      privateMessageLabel = "private message";
      messageChannelArray = new String[] { "message clan, group", 
          "clan messages", "group message" };
      escortLabel = "escort";
      plusButton = "Plus";
      plusMoreButton = "Plus more";
      potentialPointLabel = "potential point";
      skillPointLabel = "skill point";
      acceptButton = "Accept";
      cancelButton = "Cancel";
      listLabel = "List";
      timeLabel = "Time";
      achievementLabel = "Achievement";
      maxLabel = "Max";
      accumulateLabel = "Accumulate";
      connectingMsg = "Connecting";
      registeringMsg = "Registering";
      loggingMsg = "Logging";
      notFinishedLabel = "Not finished";
      timeToFinishLabel = "Time to finish";
      teamworkLabel = "Teamwork";
      selectButton = "Select";
      deselectButton = "Uncheck";
      selectItemMsg = "Select items to view the information.";
      assignButton = "Assign";
      resultLabel = "Result";
      reviewButton = "Review";
      levelLabel = "Level";
      levelLowerLabel = "Level";
      exitQuestion = "Do you want to exit?";
      renameMsg = "Please rename your character";
      serverBusyMsg = "This server is maintained or overloaded. Please try again later or choose another server.";
      createButton = "Create";
      nameLabel = "Name";
      friendNameLabel = "Name of character you want to friend";
      friendLinkSuccessMsg = "Friend link successful.";
      loadingMsg = "Loading... ";
      closeLabel = "Close";
      getRewardButton = "Get reward";
      luckyGiftLabel = "lucky gift";
      inventoryExpandedMsg = "Inventory was expanded";
      escortDistanceFailMsg = "Distance too far for escort, quest failed";
      escortWoundedFailMsg = "The escort was wounded, quest failed";
      foreverLabel = "forever";
      notUpgradedLabel = "Not upgrade";
      cannotUpgradeMsg = "Can not upgrade.";
      useSpecialItemsMsg = "Use special items to upgrade";
      trainButton = "Train";
      trainSuccessMsg = "Stone train successful, you get";
      transferNotesArray = new String[] { "Just transfer same type equipment", " or higher.", 
          "Will lock fitted after transformation.." };
      failureRewardLabel = "failure, you get";
      messageSentMsg = "Message sent, please wait for confirmation.";
      messageFailMsg = "Can not send message. Please check you balance or restart the game.";
      sendingCoinsLabel = "Sending Coins";
      startButton = "Start";
      chooseStonesMsg = "Choose at least 2 stones or more";
      chooseSplitEquipMsg = "Choose the equipment that you want to split the Stone";
      chooseExchangeMsg = "Choose item and coins to exchange";
      moveToLuggageMsg = "Move to luggage to choose";
      changeButton = "Change";
      cellLabel = "Cell";
      cellsLabel = "Cells";
      skillKeyQweArray = new String[] { "Key Q", "Key W", "Key E" };
      skillKey789Array = new String[] { "Key 7", "Key 8", "Key 9" };
      hairStyleArray = new String[][] { 
          { "tomboy", "with brooch", "pony tail", "curly" }, 
          { "head band", "afro", "samurai", "spike" } };
      mainTabArray = new String[] { "Inventory", "Skill", "Potential", "Info", "Equipment", "Mounts" };
      costumeCategory = new String[] { "Costume shop", "Inventory" };
      capCategory = new String[] { "Cap", "Inventory" };
      clothCategory = new String[] { "Cloth", "Inventory" };
      glovesCategory = new String[] { "Gloves", "Inventory" };
      pantsCategory = new String[] { "Pants", "Inventory" };
      shoesCategory = new String[] { "Shoes", "Inventory" };
      necklaceCategory = new String[] { "Necklace", "Inventory" };
      ringCategory = new String[] { "Ring", "Inventory" };
      gemsCategory = new String[] { "Gems", "Inventory" };
      charmsCategory = new String[] { "Charms", "Inventory" };
      weaponsCategory = new String[] { "Weapons", "Inventory" };
      medicineCategory = new String[] { "Medicine", "Inventory" };
      medicine2Category = new String[] { "Medicine", "Inventory" };
      foodCategory = new String[] { "Food", "Inventory" };
      food2Category = new String[] { "Food", "Inventory" };
      upgradeCategory = new String[] { "Upgrade", "Inventory" };
      standCategory = new String[] { "Stand", "Inventory" };
      transferCategory = new String[] { "Transfer", "Inventory" };
      trainingStoneCategory = new String[] { "Training Stone", "Inventory" };
      inventoryCategory = new String[] { "Inventory", "Inventory" };
      shopTabArray = new String[] { "Shop", "Book Store", "Fashion Store", "Clan Store" };
      treasureCategory = new String[] { "Treasure" };
      splitStoneCategory = new String[] { "Split Stone", "Inventory" };
      tradeCategory = new String[] { "Trade", "Inventory" };
      upgradeEssenceCategory = new String[] { "Upgrade essence", "Inventory" };
      addAttributesCategory = new String[] { "Add attributes", "Inventory" };
      enhanceCategory = new String[] { "Enhance equipment", "Inventory" };
      socketingCategory = new String[] { "Socketing", "Inventory" };
      levelingGemCategory = new String[] { "Leveling gem", "Inventory" };
      gemRoastingCategory = new String[] {"Gem Roasting", "Inventory" };
      extractGemCategory = new String[] { "Extract gem", "Inventory" };
      completedQuestCategory = new String[] { "Completed quest", "Inventory" };
      pickupCategory = new String[] { "Pickup", "Inventory" };
      String[] deleteLabels = { "Del", "Inventory" };
      deleteLabel = "Delete";
      addItemLabel = "Add";
      gemBadOptionHint = "I will help decrease bad options of this gem.";
      gemExtractHint = "I will help you extract gem from this item.";
      stoneHelpArray = new String[] { "- Use kin incase not enough coin", 
          "- Move to inventory to choose stone", 
          "- Amount of stones from 2 to 24" };
      upgradeHelpArray = new String[] { "- Use coin incase not enough kin", 
          "- Upgrading need Gold bar", 
          "- Choose Equiptment and stone only", 
          "Your equipment has reached max level" };
      gemHelpArray = new String[] { "- Use coin incase not enough kin", 
          "- Choose Equiptment and Gem" };
      lockTransferLabel = "Lock Transfer";
      trainStoneToLevelLabel = "- Train Stone to level";
      needKinLabel = "- Need: # kin";
      needGoldBarLabel = "- Need: # Gold bars";
      needCoinLabel = "- Need: # coins";
      successPercentLabel = "- Percentage of success.";
      successPrefixLabel = "(success ";
      addLabel = "Add";
      lockedLabel = "Locked";
      killedLabel = "Killed";
      arrestBeastLabel = "Arrest Beast";
      killEliteLabel = "Kill Elitez";
      killChiefLabel = "Kill Chief";
      protectChildLabel = "Protect the child";
      noLockLabel = "No lock";
      expiresLabel = "Expires";
      priceKinLabel = "Price: # kin";
      priceCoinLabel = "Price: # coins";
      priceClanCoinLabel = "Price: # clan coins";
      priceKinOnlyLabel = "Price: # kin";
      priceGoldBarLabel = "Price: # gold bars";
      goldBarLabel = "Gold bar";
      doNotHaveLabel = "Do not have";
      nextLevelLabel = "Next level: level #";
      currentLevelLabel = "Current level: level #";
      maxLevelLabel = "Maximum level";
      reachedMaxLevelMsg = "Reached maximum level";
      requireLevelLabel = "Require: level";
      classLabel = "Class: ";
      questTypeArray = new String[] { "Main quest", "Sub quest" };
      questLabel = "Quest";
      obtainQuestLabel = "Obtain quest at";
      whiteSideLabel = "White Side";
      blackSideLabel = "Black Side";
      neutralLabel = "Neutral";
      teamLabel = "team";
      findTeamButton = "Find team";
      aggressivePointsMsg = "Your current aggressive points are ";
      friendsArray = new String[] { "Friends", "Hostile" };
      noFriendsMsg = "You are not friends with anyone";
      waitingConfirmMsg = "waiting confirmation";
      addedYouMsg = "added you to friends list";
      youAddedMsg = "You have added";
      toListMsg = "to the list";
      youAndMsg = "You and";
      menuItemsArray = new String[] {  "store", "Myself", "Map",
          "General", "Exit", "Jewellery", "Feature", "Pharmaceutical Key",
          "Pharmacy", "Grocery Key", "Grocery", "Strengthen", "Training",
          "Training key", "Inventory", "Split Equipment", "Area", "Trade", "Message" 
      };
      supportArray = new String[] { "Passive Support", "Active use", 
          "Active use", "Active use", "Active use" };
      characterStatLabels = new String[] { "Character: ", "Agressive: ", 
          "Level: ", "Class: ", "", 
          "HP:", "MP: ", "Speed: ", "Attack: ", "Anti Fire: ", "Anti Ice: ", 
          "Anti Wind: ", "Reduce Pain: ", "Accurate point:", "Dodge ability: ", 
          "Critical: ", "Close combat strike back: ", "Anti chakra: ", 
          "Anti chakra back: ", "Action points: " };
      timesSuffix = " times";
      ranksArray = new String[] { "Student", "Genin", "Chunin", "Jounin", "Kage" };
      fameLabels = new String[] { "Action point: ", "Weapon Fame: ", 
          "Necklace Fame: ", "Ring Fame: ", "Gems Fame: ", "Charm Fame: ", 
          "Hat Fame: ", "Cloth Fame: ", "Gloves Fame: ", "Pants Fame: ", 
          "Shoes Fame: ", "Accomplish daily quest: ", "Arrest Beast: ", 
          "Read the basic potential book: ", "Read the basic skill book: ", 
          "Clan: ", "Cave time left: ", "Star Fame: ", 
          "Wind Thunder Mooncake: ", "Ice Fire Mooncake: " };
      characterInfoLabels = new String[] { "Name: ", "Gender: ", "Hair: " };
      genderArray = new String[] { "Female", "Male" };
      statNamesArray = new String[] { "Strength", "Dexterity", "Constitution", "Chakra" };
      notKilledMsg = "You were not killed by anyone.";
      wonMsg = "You won #.";
      lostMsg = "You lost #.";
      fightOverMsg = "Your fight match between you and # is over.";
      monsterTypeArray = new String[] { "", "Elitez", "Chief", "Beast" };
      tryToKillMsg = " try to kill you";
      potentialPointMsg = "Potential point";
      skillPointMsg = "Skill point";
      notEnoughMpMsg = "Not enough MP to use";
      onlyUnlockedMsg = "Only select unlocked items";
      onlyUnlockedNotExpiredMsg = "Only select unlocked items that haven't expired";
      onlyStonesTrainMsg = "Just choose Stones to train";
      stoneUpgradeMsg = "Just choose Stone, Equipment and upgrade insurance.";
      equipConvertMsg = "Just choose Equipment and conversion items.";
      cannotUpgradeEquipMsg = "Can not upgrade";
      maxUpgradeMsg = "Maximum upgrade";
      splitUpgradedMsg = "Only upgraded item or equipment to split.";
      tradeFullMsg = "Items for Trading are full.";
      amountFullMsg = "Amount is Full.";
      notEnoughPointsMsg = "Not enough points.";
      inputPointsMsg = "Please input added points.";
      cardInfoMsg = "You need to input card information.";
      cardValueMsg = "You need to input card value information.";
      serialNeededMsg = "You need to enter serial number.";
      topupTimesMsg = "You need to enter topup times.";
      nameNeededMsg = "You need to enter a name";
      enterPointsLabel = "Enter Points";
      enterCoinsLabel = "Enter Coins";
      enterQuantityLabel = "Enter quantity";
      usernameLabel = "Username";
      coinLabel = "Coin";
      kinLabel = "Kin";
      goldBarUnitLabel = "Gold bar";
      putInInventoryLabel = "Put in inventory";
      dismissConfirmMsg = "Do you really want to dismissed this one?";
      expulsionWarningMsg = "Expulsion of members will reduce Clan budgets (see details in Kanata NPC). Do you want to dismiss them?";
      leaveClanWarningMsg = "Leaving clan will reduce your coins (see Kanata for details.)  Are you sure you want to leave?";
      useItemLockWarning = "After using this item, it will be locked. Do you want to use it?";
      sellWarningMsg = "Sold items can not be recovered. Do you want to sell this item?";
      // English rows often split one word in two, such as "wea" and "pon", so joining a row's
      // pieces with no separator rebuilds the word; rows 22 and 23 have an empty second piece.
      itemKeywordsArray = new String[][] { { "cap" }, { "wea", "pon" }, 
          { "cloth" }, { "neck", "lace" }, { "glo", "ves" }, { "ring" }, 
          { "pants" }, { "gems" }, { "shoes" }, { "charm" }, { "pet" }, 
          { "mask" }, { "ninja", "yoroi" }, { "clan", "item" }, 
          { "Emp", "ty" }, { "Ancient", "Book" }, { "Ar", "mor" }, 
          { "Sad", "dle" }, { "Tas", "sels" }, { "Coro", "net" }, 
          { "Eng", "ine" }, { "Sat", "nav" }, { "ECU", "" }, { "N20", "" } };
      schoolArray = new String[] { "Not a student", 
          "School: Hirosaki", "School: Ookaza", "School: Haruna" };
      attributeArray = new String[] { "", "Attribute: Fire", "Attribute: Water", 
          "Attribute: Wind", "", "", "" };
      youGotLabel = "You got";
      noGoldBarAmountMsg = "You have not entered the amount of gold bars.";
      sellUpgradedMsg = "Can not sell upgraded equipment.";
      notEnoughCoinsMoveMsg = "You don't have enough coins to move.";
      notEnoughCoinsStoreMsg = "You don't have enough coins to store.";
      notEnoughCoinsWithdrawMsg = "You don't have enough coins to withdraw.";
      notEnoughGoldBarsSellMsg = "You don't have enough gold bars to sell.";
      upgradeResultArray = new String[] { "Success,  equipped with level up ", 
          "failed, return level of equipment", 
          "equipment upgraded maximum", "equipment level" };
      socketResultArray = new String[] { "Success socketing",
          "Socketing has failed" };
      monthLabel = "month";
      weekLabel = "week";
      dayLabel = "day";
      hourLabel = "hour";
      secondLabel = "second";
      minuteLabel = "minute";
      targetCountLabel = "Number of target";
      rangeLabel = "Range";
      mpCostLabel = "MP cost";
      coolDownLabel = "Cool down time";
      twoStonesMsg = "You need at least two stones to train.";
      genderMismatchMsg = "Gender does not match";
      noOtherPlayersMsg = "Don't have any one else";
      levelTooLowMsg = "Your level is too low";
      stoneMaxLevelMsg = "Stone has reached the maximum level";
      stoneBlockWarning = "Your stones after leveling will be blocked. Would you like to continue?";
      notEnoughCoinsLevelStoneMsg = "You don't have enough coins to level stone";
      notEnoughGoldUpgradeMsg = "You don't have enough gold bars to upgrade equipment";
      notEnoughCoinsUpgradeMsg = "You don't have enough coins to upgrade equipment";
      wastedStonesWarning = "Many training stones will be wasted. Are you sure you want to upgrade";
      upgradeLockWarning = "After upgrade this item will be locked. Do you want to continue?";
      cannotSplitUnupgradedMsg = "Can not split the unupgraded item.";
      luggageFullMsg = "Your luggage doesn't have enough space.";
      confirmSplitMsg = "Do you really want to split this item?";
      confirmConvertMsg = "Do you really want to convert?";
      tradeInviteMsg = "Welcome to trading. Do you want to trade?";
      clanInviteMsg = "Welcome to the clan. Do you want to join Clan '#' ?";
      joinClanQuestion = "wants to join your clan. Do you accept?";
      fightInviteMsg = "wants to fight with you. Do you accept?";
      partyInviteMsg = "invite you to Party. Do you want to join?";
      partyRequestMsg = "ask you to join their Party. Do you accept?";
      convertSuccessMsg = "Convert successful.";
      genderOptionArray = new String[] { "Gender: Female", "Gender: Male" };
      areaLabel = "Area";
      populationLabel = "Population";
      partyLabel = "Party";
      noPartyMsg = "At this moment, you have not joined any Party.";
      timesLabel = "times";
      clanTabArray = new String[] { "Info", "Member", "Warehouse", "Statistic", "Guardian" };
      clanInfoLabels = new String[] { "Clan: ", "Clanmaster: ", "Member: ", "Level: ", "Experience: ", "Budget: ", "Establish: ", "Donation: ", "Maintenance fee: ", "Upgrade fee: ", "Enter the Territory of Clan: remain ", "Week donation: ", "Use Clan card mark: remain " };
      clanLogArray = new String[] { "Coins at", "Establish clan, budget has", "expulsion, budget decrease", "clan contribution, budget increase", "withdraw clan budget, budget decrease", "Fee for maintain clan, budget decrease", "upgrade clan, budget decrease" };
      notInClanMsg = "You are not a member of any clan";
      sendToClanMemberLabel = "Send to Clan Member";
      mapAreaArray = new String[][] { { "Hirosaki School" }, 
          { "Haruna School" }, { "Ookaza School" }, 
          { "Village", "Kojin village", "Sanzu village", 
          "Tone village", "Fish Village", "Chakumi Village", 
          "Echigo Village", "Oshin Village" }, { "Area" } };
      equipmentNamesArray = new String[] { "Cap", "Weapon", "Cloth", "Necklace",
          "Gloves", "Ring", "Pants", "Gems", "Shoes", "Charm" };
      activeModeArray = new String[] { "Active hidden", "Active level" };
      elementArray = new String[] { "", "Fire", "Water", "Wind" };
      rankTabArray = new String[] { "Character", "Level", "Jewellery" };
      noSpecialSkillsMsg = "You do not have any special skills.";
      noSpecialWeaponsMsg = "You do not have any special weapons. Go to Menu/Status/Equipment to check";
      itemLockedMsg = "This item was locked.";
      itemsTypesLabel = "Items, accessories and stones";
      priceCoinDisplayLabel = "price (coin)";
      priceKinDisplayLabel = "price (kin)";
      hungryMsg = "You are hungry, eat some more";
      levelTooLowItemMsg = "You level is too low to use this item";
      outOfMpMsg = "Out off MP";
      outOfHpMsg = "Out off HP";
      playerActionArray = new String[] { "Trade", "Fight", "Berserker",
          "Add friend", "Invite to Party", "Recover",
          "Check info", "Private chat", "Invite to clan", 
          "Request to join clan", "Block request to joint clan", "Auto recover", "Ban chat" };
      currentAreaPrefixLabel = "You are in ";
      questStepsArray = new String[] { 
      "Let's find ", " at ", " to get the quest.",
      "You have finished all quests this version, please wait for the next version."
    };
      reviveOptionsArray = new String[] {
          "Exhausted", "Starring", "Come back", "Revive now (1 Gold bar)"
      };
      classQuestMsg = "After joining a class, you can receive any quest from the principal.";
      createTeamButton = "Create team";
      leaveTeamButton = "Leave team";
      teamLeaderLabel = "Teamleader";
      lockTeamButton = "Lock team";
      unlockTeamButton = "Unlock team";
      askJoinPartyMsg = "Ask to join party.";
      refreshButton = "Refresh";
      noTeamMsg = "You are not a member of any team.";
      emptyInfoMsg = "Empty information.";
      noPartyFoundMsg = "Cannot find any Party now.";
      pkModeArray = new String[] { "PK normal", "PK team", "PK clan", "PK Berserker" };
      friendMenuArray = new String[] { "PK status", "Friend", 
          "Enemy", "Party", "Find party", "Clan", 
          "Protect account", "Auto", "Sell Shinwa", "Upgrade essence",
          "Enhance equipment", "Add attributes"
      };
      dialogTabArray = new String[] { "Map", "Quest", "Clan" };
      clanRoleArray = new String[] { "Clan Master", "Chief Elder", "Elder", 
          "Elite", "Member" };
      // Short forms of the first four English role names, with (CM) going with Clan Master at
      // index 0; role 4 has no tag here either.
      clanRoleTagArray = new String[] { "(CM)", "(CE)", "(ED)", "(EL)" }; 
      // Eight entries in this language; index 7 is unlock, the action that sits at index 8 in
      // Vietnamese. Several entries carry leading or trailing spaces that are part of the
      // displayed text.
      clanMenuItemsArray = new String[] { "Online only", "Left", "Notice ",
          " Contribute ", " Withdraw funds ", " Upgrade ", 
          " Invite to territory ", "Unlock"
      };
      sortByWeekMsg = "Sort by dedicating week";
      memberActionArray = new String[] { "Expulsion", "Transfer", "Make friend" };
      promotedMsg = " You are promoted to team leader.";
      kickedMsg = "You were kicked off of team.";
      inviteTeamLabel = "Invite to team";
      addOptionLabel = "Add";
      inappropriateWeaponMsg = "Inappropriated Weapons.";
      deleteFriendConfirmMsg = "Do you want to delete this person from your friend list?";
      schoolUpgradeArray = new String[] { 
      "Go to school to upgrade your marks." };
      statHintArray = new String[] { 
          "Strength = Attack", "Dexterity = dodge, accurate", "Constitution = HP", 
          "Chakra = MP" };
      statHintArray2 = new String[] { "No need to upgrade strength", 
          "Dexterity = dodge, accurate", "Constitution = HP", 
          "Chakra = Attack, MP" };
      closeTabMsg = "Close current tab.";
      publicChatArray = new String[] { "Public chat",
          "You can chat with people around you here." };
      partyChatArray = new String[] { "Same party", 
          "You can chat with your Party member here." };
      globalChatArray = new String[] { "Global chat", 
          "You will lose 5 Gold Bars for each use.", 
          "This message will broadcast to everybody.", 
          "Your account will automatically be locked if you attempt to advestise any wap website, or use profanity." };
      clanChatArray = new String[] { "Clan", 
          "Yon can chat with Clanmates in this place" };
      blockGlobalChatLabel = "Block global chat: ";
      blockPrivateChatLabel = "Block private chat: ";
      appointButton = "Appoint";
      dismissButton = "Dismiss";
      expulsionButton = "Expulsion";
      maxDigitsMsg = "Maximum 6 digits.";
      protectedPasswordNumberMsg = "Just allow number digit for protected password.";
      protectedPasswordZeroMsg = "Protected password can not start with number 0.";
      wrongProtectedPasswordMsg = "Wrong password.";
      multiTeleportMsg = "To use this function, you have to have Multi Teleport Card.";
      activateCostMsg = "To activate this function, you have to pay 10.000 kin. Do you want to activate?";
      passwordInputLabel = "Password";
      mobileInputLabel = "input the mobile number that you want to register";
      noMobileMsg = "You did not input the number that you used to register this game before.";
      getPasswordMsg = "To get the password for account '#'. You must use the phone number used to register this account.";
      changePassButton = "Change pass";
      cancelProtectionButton = "Cancel protection";
      oldPasswordLabel = "Old password";
      newPasswordLabel = "New password";
      learnedPrefixLabel = "You have learned ";
      messageContentLabel = "Input your message content";
      withdrawAmountLabel = "Input the amount of coin to withdraw";
      donateAmountLabel = "Input the coin amount to donate to the Clan.";
      cardTypeValueLabel = "Input type of card and value";
      serialTimeLabel = "Input serie number and time of charging.";
      splitAmountLabel = "Input amount of split time.";
      valueLabel = "Value";
      cardTypeLabel = "Type of card";
      serialLabel = "Seri number";
      chargingTimeLabel = "Time of charging";
      blockMessageLabel = "Block message";
      reportBugButton = "Submit this bug to Admin.";
      keyAssignArray = new String[] { "Assign key", "Assign to 5 key" };
      sendSuccessMsg = "Send message success.";
      predictionSuccessMsg = "Congratulations! your choice is correct.";
      canNotSendMsg = "Can not send message.";
      sendFailureMsg = "Send failure.";
      notEnoughCoinContributeMsg = "Not enough coin to contribute";
      invalidSplitAmountMsg = "The amount to split is invalid.";
      invalidInputValueMsg = "invalid input value.";
      cancelProtectConfirmMsg = "Do you want to cancel Protect account function?";
      battleArenaInviteMsg = "wants to challenge you in the battle arena. Do you agree?";
      sortByPriceLabel = "Sort by price";
      sortByLevelLabel = "Sort by level";
      sortByNameLabel = "Sort by name";
      itemSentTradeMsg = "Item is sent for trading";
      tradingFeeMsg = "Trading fee is 5.000 coin";
      sellConfirmMsg = "Do you want to sell item with # coins ?";
      buyConfirmMsg = "Do you want to buy item with # coins ?";
      sellerLabel = "Seller";
      remainLabel = "remain";
      aFewLabel = "a few";
      secondsLabel = "seconds";
      itemCategoryArray = new String[] { "Stone", "Cap", "Weapon", "Cloth",
          "Necklace", "Gloves", "Rings", "Pants", "Gems", "Shoes", 
          "Charms", "Miscellaneous" };
      taxNoticeMsg = "pay 1% of value as tax";
      experienceLabel = "Experience";
      announcementLabel = "Announcement";
      inviteFriendsLabel = "Invite friends";
      chooseCardLabel = "Choose card";
      flipRemainingLabel = "Flip remaining: ";
      clanChallengeMsg = "Challenges you and your clan. Do you agree ?";
      maxOptionsLabel = "Max options";
      inviteThisPersonLabel = "Invite this person";
      inviteAllLabel = "Invite all";
      clanWarInviteMsg = "'#' invites you to join the clan war. Do you want to join?";
      inputMemberNameMsg = "Input member's name";
      clanUnlockArray = new String[][] { 
          { "Requirement: Clan level 5", "Cost to Open: 1.000.000 clan coins." },
          { "Requirement: Clan level 10.", "Cost to Open: 5.000.000 clan coins." },
          { "Requirement: Clan level 15.", "Cost to Open: 10.000.000 clan coins." },
          { "Requirement: Clan level 20.", "Cost to Open: 20.000.000 clan coins." },
          { "Requirement: Clan level 25.", "Cost to Open: 30.000.000 clan coins." } };
      botFeatureArray = new String[] { "HP: ", "MP: ", 
          "Using food level: ", "Always using skill to support", 
          "D\u00f9ng khi\u00ean mana", "D\u00f9ng \u0111\u1ed1t qu\u00e1i", 
          "D\u00f9ng ph\u00e2n th\u00e2n", "Pick up Kins", 
          "Pick up Hp, MP", "Pick up Material",
          "Luy\u1ec7n \u0111\u00e1 Max", "Nh\u1eb7t Trang B\u1ecb", 
          "Nh\u1eb7t Trang B\u1ecb L\u1ea1", 
          "Nh\u1eb7t VP Nhi\u1ec7m V\u1ee5", 
          "Nh\u1eb7t VP S\u1ef1 Ki\u1ec7n", "Nh\u1eb7t All", "Nh\u1eb7t SVC",
          "Not picked up", "Auto TTT", "Auto TTC",
          "Auto h\u1ed3i sinh", "T\u00e0n s\u00e1t map tr\u1ed1ng", 
          "Auto Mua Th\u1ee9c \u0102n", "TS khi h\u1ebft MP", 
          "Auto Reconnect", "Next Map Null Boss", "S\u0103n TATL", 
          "Hit Normal","Hit Elitez", "Hit Chief", "C\u1ed9ng ti\u1ec1m n\u0103ng", 
          "C\u1ed9ng k\u0129 n\u0103ng", "\u0110\u00e1nh theo nh\u00f3m", 
          "N\u00e9 PK", "Auto CL", "Auto Buy CL" };
      changeValueKeyMsg = "Use button < and > to change value";
      changeValueTouchMsg = "Touch to change value";
      healDistanceMsg = "Distance is very far, Can not heal another people";
      percentRangeMsg = "Percent value is from 10 to 90";
      levelArray1 = new String[] { "Level 1", "Level 10", "Level 20", "Level 30", "Level 40", "Level 50", "Level 60", "Level 70" };
      levelArray2 = new String[] { "Level 1", "Level 2", "Level 3", "Level 4", "Level 5", "Level 6", "Level 7", "Level 8", "Level 9", "Level 10", "Level 11", "Level 12" };
      accountLockedMsg = "Account required password, input password to unlock.";
      vitalityLabel = "Vitality";
      mountNameLabel = "Name of mounts";
      upgradeEssenceHintArray = new String[] { 
          "Upgrade essence by using 9 essences", 
          "of the same kind or 3 common essences", 
          "and stone level 11 or 3 rare essences and stone level 12." };
      essenceOnlyMsg = "Only common essence and rare essence";
      stoneEssenceOnlyMsg = "Only stone and essence to upgrade essence";
      oneStoneMsg = "Just only 1 stone to upgrade";
      rareEssenceRequirementMsg = "Need to use 3 rare essences and stone level 12 or 3 common essences and stone level 11";
      stoneLevelMsg = "Have to use stone level 11 and 12";
      sameKindMsg = "Have to use essences of the same kind";
      threeEssencesMsg = "Have to has 3 essences to Upgrade";
      essenceExcessiveMsg = "Essences are excessive";
      cannotEnhanceMsg = "This equipment can not Enhance";
      notEnoughMaterialMsg = "Not enough material";
      equipmentNotAvailableMsg = "This function is not available for this equipment";
      saveCandyLabel = "Save candy";
      enhanceLevelLabel = "Enhance level";
      engineLabel = "Engine";
      fuelLabel = "Fuel";
      giveCandyLabel = "Give candy";
      // Indices 0 and 1 are both "essence" in English, so text built from either of those
      // positions reads the same.
      essenceArray = new String[] { "essence", "essence", "common essences", "rare essences" };
      equipmentMaxLevelMsg = "Equipment enhanced to max level already";
    }
  }
  
  /**
   * Fills a template's '#' marker by passing the template, the marker "#" and the argument to
   * StringUtil.format, whose replacement rules decide what happens with several markers, none, or
   * a null argument. After an English load, formatWithArgument(wonMsg, "Ken") passes "You won #."
   * and "Ken".
   */
  public static String formatWithArgument(String template, String argument) {
    return StringUtil.format(template, "#", argument);
  }
}
